/*
 * Static helpers for a Unity Android game, most working through UnityPlayer.currentActivity: asset
 * reading, package information, external storage paths, screenshots saved to the gallery, toasts,
 * delayed restart and clipboard access. The storage helpers chain: Screenshot asks
 * GetScreenshotsPath, which builds a directory under the external storage root through
 * GetSDCardPath and creates it if missing, then writes the image there and registers it with the
 * media store. Many helpers swallow exceptions and report failure as null, false or 0.
 */
package com.RalroVio.ZhangMen;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class WxAndroidLibs {
	
    /**
     * Returns null if the asset cannot be opened or decoded.
     */
    public static Bitmap GetImageFromAssetsFile(Context context,String fileName)
    {
       Bitmap image = null;
       AssetManager am = context.getResources().getAssets();
       try
       {
           InputStream is = am.open(fileName);
           image = BitmapFactory.decodeStream(is);
           is.close();
       }
       catch (Exception e)
       {
           e.printStackTrace();
       }
       return image;
    }
   
    /**
     * Any failure, such as no app able to view the URL, is ignored without a message.
     */
    public static void OpenURL(String url){
		 try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
	            intent.setData(Uri.parse(url));
	            UnityPlayer.currentActivity.startActivity(intent);								
			} catch (Exception e) {	
			}
    }
    
    public static String GetApplicationName() {
    	PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {            
            packageManager = UnityPlayer.currentActivity.getApplicationContext().getPackageManager(); 
            applicationInfo = packageManager.getApplicationInfo(UnityPlayer.currentActivity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }

        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    public static String GetVersionName() {
        PackageInfo info = null;
        try {             
        	PackageManager packageManager = UnityPlayer.currentActivity.getApplicationContext().getPackageManager();      
        	info = packageManager.getPackageInfo(UnityPlayer.currentActivity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {            
        	info = null;
        }
        	
    	// Null when the package lookup fails; GetVersionCode below returns 0 in the same case.
    	if (info!=null)
    	{
    		return info.versionName;
    	}
    	else	    		
    	{
    		return null;
    	}
    }

    public static int GetVersionCode(){
        PackageInfo info = null;
        try {
        	PackageManager packageManager = UnityPlayer.currentActivity.getApplicationContext().getPackageManager();            
        	info = packageManager.getPackageInfo(UnityPlayer.currentActivity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        	info = null;
        }        
        if (info!=null)
		{
			return info.versionCode;
		}
    	else	    		
    	{
    		return 0;
    	}
    }
    
    public static String GetPackageName(){
    	String packageName = null;
    	try{
    		packageName = UnityPlayer.currentActivity.getPackageName();
    	}catch(Exception e){
    		
    	}
    	return packageName;
    }
    
    /**
     * True only for MEDIA_MOUNTED; a read-only mount counts as absent.
     */
    public static boolean IsSDCardExisted(){
    	String status = Environment.getExternalStorageState(); 
    	
    	if(status.equals(Environment.MEDIA_MOUNTED)){   		
    		return true;
    	}
    	    	
    	return false;
    }
    
    public static String GetSDCardRootPath(){
    	if(IsSDCardExisted()){  
    		return Environment.getExternalStorageDirectory().getAbsolutePath();    		 		
    	}
    	return null;
    }    
       
    public static String GetSDCardPath(String path){
    		String sdRoot = GetSDCardRootPath();
        	if(sdRoot != null){
        		// The result ends with a separator so a file name can be appended directly, as
        		// Screenshot does; path "a/b" under root R gives R/a/b/.
        		return sdRoot + File.separator + path + File.separator;
        	}
        	return null;    	
    }
    
    public static boolean IsDirectoryExisted(String dir){
    	File file = new File(dir);
    	return file.exists();
    }
    
    /**
     * True if the directory already exists or mkdirs created it with its parents; an existing
     * plain file of that name also gives true.
     */
    public static boolean CreateDirectory(String dir){
    	boolean result = false;
		try {
			    File direct = new File(dir);
			    if (!direct.exists()) {
				result = direct.mkdirs();
			    }else{
			    	result = true;
			    }				
		}catch (Exception e) {			
		}
		return result;
    }
    
    /**
     * Joins calendar fields without padding, so hour 9 and minute 5 become "95"; Calendar.MONTH is
     * zero-based, so the first month adds "0".
     */
    static String CreateFileName(){
    	GregorianCalendar currentDay = new GregorianCalendar();
		     
		int year = currentDay.get(Calendar.YEAR);
		int month = currentDay.get(Calendar.MONTH);
		int today = currentDay.get(Calendar.DATE);
		int hour = currentDay.get(Calendar.HOUR_OF_DAY);
		int min = currentDay.get(Calendar.MINUTE);
		int second = currentDay.get(Calendar.SECOND);
		int ms = currentDay.get(Calendar.MILLISECOND);
		     
		String name = String.valueOf(year);
		name += String.valueOf(month);
		name += String.valueOf(today);
		name += String.valueOf(hour);
		name += String.valueOf(min);
		name += String.valueOf(second);
		name += String.valueOf(ms);
		
		return name;    	
    }
    
    /**
     * Creates the directory on first use and returns its path with a trailing separator.
     */
    public static String GetScreenshotsPath(){
    	if(IsSDCardExisted()){
    		String DstPath = GetSDCardPath("com/RalroVio/ZhangMen/Screenshots");
    		if(!IsDirectoryExisted(DstPath)){
    			CreateDirectory(DstPath);
    		}
    		return DstPath;
    	}
    	return null;    	 	
    }
    
    public static String Screenshot(String filename,String format){
    	
    	if(IsSDCardExisted()){
    		String screenShotPath = GetScreenshotsPath();
    		
    		try {
    			 if(screenShotPath != null){   				   			
    			     View view = UnityPlayer.currentActivity.getWindow().getDecorView().getRootView();
    			     
    			     // The previous drawing-cache flag is kept so it can be restored after the
    			     // bitmap is written.
    			     boolean drawingCacheEnabled = view.isDrawingCacheEnabled();
    		         view.setDrawingCacheEnabled(true); 
    		         view.buildDrawingCache();
    			     	    			    
    			     // When the cache bitmap is null nothing is written and the method returns
    			     // null.
    			     Bitmap bitmap = view.getDrawingCache();  
    			     if (null != bitmap) {
        			   		            		       
		            		// filename must carry its extension, which also decides the MIME type
		            		// in SaveImagesToGallery.
		            		String fileNameWithPath = screenShotPath + filename;
		            		
		            		File file = new File(fileNameWithPath);
		            	     
		            	        if (!file.exists()) {
		            	            file.createNewFile(); 
		            	        }
		            	     
		            	        FileOutputStream pos = new FileOutputStream(file);
		            	        // Any format other than exactly "png" is saved as JPEG; the
		            	        // quality 100 matters only for JPEG, since PNG is lossless.
		            	        if ("png".equals(format)) {
		            	            bitmap.compress(Bitmap.CompressFormat.PNG, 100,pos);
		            	        } else {
		            	            bitmap.compress(Bitmap.CompressFormat.JPEG, 100,pos);
		            	        }
		            	        pos.flush();
		            	        pos.close();
		            	             
		            	        // 释放资源
		            	        view.destroyDrawingCache();	            		       		           	        
		            	        view.setDrawingCacheEnabled(drawingCacheEnabled);
		                    		            	        
		            	        // Registers the written file with the media store so it shows in
		            	        // the gallery.
		            	        SaveImageToGallery(fileNameWithPath);
		            	        
		            	        return fileNameWithPath;
    			     	} 
    			  } 
		    	} catch (Exception e) {
		    		
		    	}
    	}
    	// Reached when external storage is not mounted, the cache bitmap is null, or any step
    	// threw.
    	return null;
    }
    
    public static void SaveImagesToGallery(String fileString) {
	     
		    try { 
		    	File file = new File(fileString);
		    	if (file.exists()){
		    	   ContentValues values = new ContentValues();		    	       
		    	   values.put(Media.DATE_TAKEN, new Date().getTime());
		    	   // The MIME type depends only on whether ".png" occurs anywhere in the path;
		    	   // every other name is labelled image/jpg.
		    	   if(fileString.contains(".png")){
		       	       values.put(Media.MIME_TYPE, "image/png");
		    	   }else{
		       	       values.put(Media.MIME_TYPE, "image/jpg");
		    	   }	    	       
		    	   values.put(Media.DATA, fileString);
		    	       
		    	   Application application = UnityPlayer.currentActivity.getApplication();
		    	   ContentResolver requestResolver = application.getContentResolver();
		    	   // Inserts a media row pointing at the file path through the DATA column, then
		    	   // asks the media scanner to index the same file.
		    	   requestResolver.insert(Media.EXTERNAL_CONTENT_URI, values);
		    	       
		    	       
		    	   MediaScannerConnection.scanFile(UnityPlayer.currentActivity, new String[] { file.getAbsolutePath() }, null, null);
		    	} 
		    } catch (Exception e) { 
		    		
		    }
    }
    
    public static void SaveImageToGallery(String filename) {
    	SaveImagesToGallery(filename);
    }
    
    public static String ReadStringFromAssetsFile(String path){
    	String content = null;
 		try{
 			InputStream is = UnityPlayer.currentActivity.getAssets().open(path);
 			// available() is taken as the whole file size and one read fills the buffer; bytes are
 			// decoded with the platform default charset. Returns null on any failure.
 			int size = is.available();
 			byte[] buff = new byte[size];
 			is.read(buff);
 			is.close();
 			content = new String(buff);
 		}catch(Exception e){
 			e.printStackTrace();
 		}
 		return content;
    }
    
	public static void ToastLong(String tips)
	{
		Toast.makeText(UnityPlayer.currentActivity, tips, Toast.LENGTH_LONG).show();
	}
	
	public static void ToastShort(String tips)
	{
		Toast.makeText(UnityPlayer.currentActivity, tips, Toast.LENGTH_SHORT).show();
	}
	
	//延迟delayTime毫秒(至少200)后，重启应用程序
	public static void Restart(int delayTime){
		
		// The alarm uses RTC wall-clock time, so it does not wake a sleeping device; the launch
		// intent fires once the device is awake.
		if(delayTime < 200){
			delayTime = 200; 
		}
		
        Intent launchIntent = UnityPlayer.currentActivity.getPackageManager().getLaunchIntentForPackage(UnityPlayer.currentActivity.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(UnityPlayer.currentActivity, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE);       
        
        AlarmManager manager = (AlarmManager)UnityPlayer.currentActivity.getSystemService(Context.ALARM_SERVICE);        
        manager.set(AlarmManager.RTC, System.currentTimeMillis() + delayTime, pendingIntent); 
        
        // The activity is finished and the process killed right after the alarm is set, so the
        // relaunch depends on the alarm firing later.
        UnityPlayer.currentActivity.finish();
       
        android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public static boolean CopyTextToClipboard(String text){
		boolean ret = false;
		// Returns false only when the WxClipboardManager call throws.
		try{
			WxClipboardManager.CopyTextToClipboard(UnityPlayer.currentActivity, text);
			ret = true;
		}catch(Exception e){
			e.printStackTrace();
			ret = false;
		}
		
		return ret;
	}
	
	public static String GetTextFromClipboard(){
		String text = null;
		try{
			// Stays null when the helper throws.
			text = WxClipboardManager.GetTextFromClipboard(UnityPlayer.currentActivity);
		}catch(Exception e){
			e.printStackTrace();
			text = null;
		}
		return text;
	}
}
