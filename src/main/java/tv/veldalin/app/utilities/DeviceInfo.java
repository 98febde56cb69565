/*
 * Provides device facts: the telephony device id, whether a network is connected, values from
 * property files in the app's assets, and a stored device id. getOrCreateDeviceId prefers the
 * telephony id. Otherwise it falls back to shared preferences, then a file on external storage,
 * then a fresh UUID, and writes whichever it settles on back to both stores. Property files are
 * loaded once per file name and kept in propertyCache. System services are looked up through the
 * application context captured when the class loads.
 */
package tv.veldalin.app.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import tv.veldalin.app.settings.UserSettings;

public class DeviceInfo {
	/**
	 * This is captured once at class load, so AppContext must already return the application
	 * before any DeviceInfo member is first used.
	 */
	private static final Context appContext =  AppContext.getApplication();
	
	public static String getTelephonyDeviceId() {
		// A null or empty id comes back as an empty string.
		return emptyIfNull(getTelephonyManager().getDeviceId());
	}
	
	public static boolean isNetworkAvailable(){
	    ConnectivityManager manager = getConnectivityManager();
	    NetworkInfo networkinfo = manager.getActiveNetworkInfo();
	    // Returns false when there is no active network and also when one exists but is not
	    // connected.
	    return networkinfo != null && networkinfo.isConnected();
	}
	
	public static String getProperty(Context context) {
		return getProperty(context, "jian.properties", "", "");
	}
	
	private static String emptyIfNull(String value) {
		return !TextUtils.isEmpty(value) ? value : "";
	}
	
	private static TelephonyManager getTelephonyManager() {
		return (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	private static ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
	public synchronized static String getOrCreateDeviceId() {
		// Synchronized so concurrent callers do not interleave the read, generate and write-back
		// steps on the shared deviceId field.
		deviceId = getTelephonyDeviceId();
		//如果DeviceId取不到
		if (TextUtils.isEmpty(deviceId)) {
			//从共享内存中取
			deviceId = readDeviceIdFromPrefs();
			// Preferences are consulted before the file. Whichever source supplies the id, it is
			// still written back to both the file and preferences so they agree.
			if (TextUtils.isEmpty(deviceId)) {
				//从文件中取
				deviceId = readDeviceIdFromFile();
				if(TextUtils.isEmpty(deviceId)){
					//仍然取不到,生成一个新值
					deviceId = generateUuid();
				}
			} 
			//重新写回文件
			writeDeviceIdToFile(deviceId);
			//重新写回共享内存
			saveDeviceIdToPrefs(deviceId);
		}
		
		// When the telephony id is available, it is returned without touching preferences or the
		// file.
		return deviceId;
	}
	
	private static String readDeviceIdFromPrefs() {
		return UserSettings.getInstance().getString("device_id");
	}
	
	//没有外部存储或目录时返回null,读取失败时返回空字符串
	private static String readDeviceIdFromFile() {
		BufferedReader br = null;
		String deviceFileId = "";
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			return null;
		}else{
			File file = new File(Environment.getExternalStorageDirectory(), ".jian");
			if(file.exists()){
				try {
					br = new BufferedReader(new FileReader(new File(file,"device")));
					// The id is the first line of the device file; readLine gives null for an
					// empty file.
					deviceFileId = br.readLine();
				} catch (Exception e) {
					Logger.error(TAG, "Reading user id from file failed: " + e);
				}finally{
					IoUtils.closeQuietly(br);
				}
			}else{
				return null;
			}
		}
		return deviceFileId;
	}
	
	private static void saveDeviceIdToPrefs(String deviceId) {
		UserSettings.getInstance().putString("device_id", deviceId);
	}
	
	private static void writeDeviceIdToFile(String deviceId) {
		BufferedWriter bw=null;
		// Nothing is written when external storage is not mounted. The directory is created on
		// demand, and the file is overwritten, not appended.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
		}else{
			try {
				File file =  new File(Environment.getExternalStorageDirectory(), ".jian");
				if(!file.exists()){
					file.mkdir();
				}
				bw = new BufferedWriter(new FileWriter(new File(file, "device")));
				bw.write(deviceId);
			} catch (Exception e) {
				Logger.error(TAG, "Could not write device ID into file: " + e);
			}finally{
				IoUtils.closeQuietly(bw);
			}
		}
	}
	
	private static String generateUuid() {
		// With the dashes removed, 32 hexadecimal characters remain.
		return UUID.randomUUID().toString().replaceAll("-", "");
	}
	
	public static String getProperty(Context ctx, String fileName, String key, String defaultValue) {
		Properties props = null;
	    
	    // The cache lock covers both lookup and load, so each file is read from assets at most
	    // once even with concurrent callers.
	    synchronized (propertyCache) {
	      props = (Properties) propertyCache.get(fileName);
	      
	      if (props == null) {
	        props = new Properties();
	        
	        InputStream in = null;
	        try {
	          in = ctx.getAssets().open(fileName);
	          props.load(in);
	        } catch (Exception e) {
	        } finally {
	          IoUtils.closeQuietly(in);
	        }
	      }
	      
	      propertyCache.put(fileName, props);
	    }
	    
	    // The lookup runs outside the lock; Properties extends Hashtable, whose methods are
	    // synchronized.
	    return props.getProperty(key, defaultValue);
	}
	
	/**
	 * Holds the last id settled on by getOrCreateDeviceId and is assigned only inside that
	 * synchronized method.
	 */
	private static String deviceId;
	
	private static Map propertyCache = new HashMap();
	
	private static final String TAG = "DeviceInfoUtils";
}
