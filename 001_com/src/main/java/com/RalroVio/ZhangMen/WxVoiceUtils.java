/*
 * Static helpers for the voice classes: converting 16-bit samples to bytes, checking external
 * storage, building paths, creating and clearing directories, and naming recordings from a user id
 * and the current time. Clearing happens in two steps. GetFilesOnSDCardDirectory collects the
 * regular files below a directory, and DeleteFilesOnSDCardDirectory deletes them while leaving the
 * directories in place.
 */
package com.RalroVio.ZhangMen;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class WxVoiceUtils {
	/**
	 * Output is twice the input length, with each sample stored little-endian. For example, 0x1234
	 * becomes 0x34 followed by 0x12.
	 */
	public static byte[] Shorts2Bytes(short[] s) { 
		byte[] buf = new byte[s.length * 2];
		for (int iLoop = 0; iLoop < s.length; iLoop++) {
			byte[] temp = WxVoiceUtils.GetBytes(s[iLoop], false);
			for (int jLoop = 0; jLoop < 2; jLoop++) {
				buf[(iLoop * 2) + jLoop] = temp[jLoop];
			}
		}
		return buf;
	}	
	
	/**
	 * Each step takes the low byte and then shifts right by 8. Big-endian order fills the array
	 * from the end, so 0x1234 gives {0x12, 0x34}; little-endian gives {0x34, 0x12}.
	 */
	public static byte[] GetBytes(short s, boolean bBigEndian) {
		byte[] buf = new byte[2];
		if (bBigEndian) {
			for (int i = buf.length - 1; i >= 0; i--) {
				buf[i] = (byte) (s & 0x00ff);
				s >>= 8;
			}
		} else {
			for (int i = 0; i < buf.length; i++) {
				buf[i] = (byte) (s & 0x00ff);
				s >>= 8;
			}
		}
		return buf;
	}	
	
    /**
     * MEDIA_MOUNTED means the storage is mounted with read and write access.
     */
    public static boolean IsSDCardExisted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    
    /**
     * Returns null when storage is not mounted.
     */
    public static String GetSDCardRootPath(){
    	String dir = null;
    	if (WxVoiceUtils.IsSDCardExisted()) {
    		dir = Environment.getExternalStorageDirectory().getAbsolutePath();
    	}
    	return dir;
    }
    
    /**
     * The result always ends with a separator. For example, root R and path "voice" give R/voice/.
     * It returns null when there is no root.
     */
    public static String GetSDCardPath(String path){
    	String dir = null;
    	String rootPath = GetSDCardRootPath();
    	if (rootPath != null){
    		dir = rootPath + File.separator + path + File.separator;
    	}
    	return dir;
    }
    
    
    /**
     * Also returns true when the path is a regular file, not just a directory.
     */
    public static boolean IsDirectoryExisted(String path){
        File file = new File(path);      
        return file.exists();
    }
    
    /**
     * Returns true when the path already exists, in any form. It returns false when mkdirs fails
     * or throws.
     */
    public static boolean CreateDirectory(String path){
        boolean bSucc = false;
        
        try {
            File direct = new File(path);
            if (!direct.exists()) {
                bSucc = direct.mkdirs();
            } else {
                bSucc = true;
            }    
        } catch (Exception e) {     
        }
        return bSucc;
    }
    
    /**
     * getCanonicalFile resolves the storage root and may throw IOException.
     */
    public static File CreateSDCardFile(String fileName) throws IOException {
        return CreateFile(Environment.getExternalStorageDirectory().getCanonicalFile() + "/" + fileName);
    }
    
    /**
     * The boolean from createNewFile is ignored, so the File comes back whether it was created or
     * already existed. A missing parent directory causes IOException.
     */
    public static File CreateFile(String fileName) throws IOException {
        File file = new File(fileName);
        file.createNewFile();
        
        return file;
    }
    
    /**
     * Appends to the caller's list, recursing into subdirectories. A directory whose absolute path
     * contains ".thumnail" is skipped together with everything below it.
     */
    public static void GetFilesOnSDCardDirectory(ArrayList<File> fileList, String dirPath){
        File dir = new File(dirPath);
        File[] allFiles = dir.listFiles();
        // A directory that is missing or cannot be read adds nothing.
        if (allFiles == null) {
            return;
        }
        
        for (int i = 0; i < allFiles.length; i ++){
            File file = allFiles[i];
            if (!file.isFile()) {
                if (!(file.getAbsolutePath().contains(".thumnail"))){
                    GetFilesOnSDCardDirectory(fileList,file.getAbsolutePath());
                }
            } else {
                fileList.add(file);
            }
        }
    }

    /**
     * Deletes children depth-first, but ignores their results: the return value reflects only the
     * final delete of file itself. A missing file returns true.
     */
    public static boolean DeleteFile(File file){
        boolean result = true;
        if(file.exists()){
               if(file.isFile()){
                    result = file.delete();
               } else if(file.isDirectory()){
                    File files[] = file.listFiles();
                    if((files == null) || (files.length == 0)){
                         result = file.delete();                         
                    } else {
                        for(File f : files){
                            DeleteFile(f);
                        }
                        result = file.delete();
                    }
               }
          }
          
          return result;
    }
    
    /**
     * Only regular files are deleted, and each delete's result is ignored, so the directory tree
     * itself remains.
     */
    public static void DeleteFilesOnSDCardDirectory(String directory){
        ArrayList<File> fileList =  new ArrayList<File>();
        GetFilesOnSDCardDirectory(fileList, directory);
        
        for (int i = 0; i < fileList.size(); i++) {
            File file = fileList.get(i);
            if (file.isFile()){
                file.delete();
            }
        }
    }   
    
    /**
     * The fields are joined without padding or separators, and MONTH is zero-based. For example,
     * month 0, day 5, hour 9, minute 3, second 7 and millisecond 42 add "0593742" after the year
     * digits.
     */
    public static String CreateFileName(String userId) {
    	java.util.GregorianCalendar currentDay = new java.util.GregorianCalendar();
    	int year = currentDay.get(java.util.Calendar.YEAR);
    	int month = currentDay.get(java.util.Calendar.MONTH);
    	int today = currentDay.get(java.util.Calendar.DAY_OF_MONTH);
    	int hour = currentDay.get(java.util.Calendar.HOUR_OF_DAY);
    	int min = currentDay.get(java.util.Calendar.MINUTE);
    	int second = currentDay.get(java.util.Calendar.SECOND);
    	int ms = currentDay.get(java.util.Calendar.MILLISECOND);
		return userId + String.valueOf(year)  + String.valueOf(month) 
			+ String.valueOf(today) + String.valueOf(hour) + String.valueOf(min)
			+ String.valueOf(second) + String.valueOf(ms);
	}
}
