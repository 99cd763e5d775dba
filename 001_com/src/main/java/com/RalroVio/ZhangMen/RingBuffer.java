/*
 * Fixed-size byte queue that copies data in and out through wrapping read and write indices. One
 * slot stays empty so that equal indices mean empty rather than full; a buffer of size n holds at
 * most n-1 bytes.
 */
package com.RalroVio.ZhangMen;

public class RingBuffer {
	
	private int mBufferSize;
	private int mBufferReadPosition;
	private int mBufferWritePosition;
	private byte mBuffer[];
	
	public RingBuffer(int size){
		mBufferSize = size;
		mBuffer = new byte[size];
		mBufferReadPosition = 0;
		mBufferWritePosition = 0;
	}
	
	/**
	 * With writeCheck true returns free bytes, otherwise stored bytes. Example with size 8, read
	 * index 2, write index 6: stored 6-2=4, free 8-6+2-1=3; the two always add up to size-1.
	 */
	private int CheckSpace(boolean writeCheck){
		if(writeCheck){
			if(mBufferWritePosition > mBufferReadPosition){
				return mBufferSize - mBufferWritePosition + mBufferReadPosition - 1;
			}else if(mBufferWritePosition < mBufferReadPosition){
				return mBufferReadPosition - mBufferWritePosition - 1;
			}else{
				return mBufferSize - 1;
			}
		}else{
			if(mBufferWritePosition > mBufferReadPosition){
				return mBufferWritePosition - mBufferReadPosition;
			}else if(mBufferWritePosition < mBufferReadPosition){
				return mBufferWritePosition - mBufferReadPosition + mBufferSize;
			}else{
				return 0;
			}
		}
	}
	
	public int Read(byte []buffer,int bytes){
		int space = CheckSpace(false);
		if(space == 0){
			return 0;
		}
		
		// Copies min(bytes, stored) bytes to the start of buffer, which must be at least that
		// long; a negative bytes value is returned as is with nothing copied.
		int byteReads = space;
		if(bytes <= byteReads){
			byteReads = bytes; 
		}
		
		for(int i=0;i<byteReads;++i){
			buffer[i] = mBuffer[mBufferReadPosition++];
			if(mBufferReadPosition == mBufferSize){
				mBufferReadPosition = 0;
			}
		}
		
		return byteReads;
	}
	
	public int write(byte[]buffer,int bytes){
		int space = CheckSpace(true);
		if(space == 0){
			return 0;
		}
		
		// Copies at most the free space from the start of buffer; a return below bytes means the
		// rest was not stored.
		int bytesWrite = space;
		if(bytes <= bytesWrite){
			bytesWrite = bytes;			
		}
		
		for(int i=0;i<bytesWrite;++i){
			mBuffer[mBufferWritePosition++] = buffer[i];
			if(mBufferWritePosition == mBufferSize){
				mBufferWritePosition = 0;
			}
		}
		return bytesWrite;
	}
	
}
