/*
 * Fetches the day's recommended dish from a fixed JSON server and keeps it for display.
 * fetchTodayDate reads only the date from the index document. loadDish reads the same index to
 * find the dish's folder and file name, then fetches that dish document. It downloads the title
 * and step images under the directory given by setImageDir, then fills the title, function, image
 * path and the three lists. Each getter returns what the last loadDish stored, and returns null
 * before any load has run.
 */
package com.welrotra;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DailyRecommend implements Serializable
{
	/**
	 * Each entry of mainMaterials and accessories is a HashMap with the keys name and mount. Each
	 * entry of steps is a HashMap with the keys desc and image, where image holds a local file
	 * path.
	 */
	private ArrayList mainMaterials;
	private ArrayList accessories;
	private ArrayList steps;
	private String title;
	private String imageDir;
	private String folder;
	private String image;
	private String function;
	
	/**
	 * Base URL to which the index file, the dish folder and every relative image name are
	 * appended.
	 */
	static final String domain = "http://recipes.example/recommend/";
	
	/**
	 * Blocking network I/O on the calling thread. Returns the date field of the everyday_recommend
	 * object in the index, or null when connecting, reading or JSON parsing throws.
	 */
	public static String fetchTodayDate()
	{
		String date = null;
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection)new URL(domain + "today.json").openConnection();			
			conn.setConnectTimeout(30000);
			conn.connect();			
			InputStream is = conn.getInputStream();	
			StringBuilder sb = new StringBuilder();
	        String r;
	        BufferedReader br = new BufferedReader(new InputStreamReader(is));
	        // readLine drops line breaks, so the lines are joined into one string; JSON parsing
	        // does not need them.
	        for (r = br.readLine(); r != null; r = br.readLine())
	            sb.append(r);
	        is.close();
	        conn.disconnect();
	        
	        JSONObject dish = new JSONObject(sb.toString()).getJSONObject("everyday_recommend");	        
	        date = dish.getString("date");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (conn != null)
				conn.disconnect();
		}
		return date;
	}
	
	/**
	 * Returns 0 once the dish and all its images are loaded, and -1 if any step throws. After a
	 * failure partway, fields assigned before it keep their new values. setImageDir must be called
	 * first, because every image path is built under that directory.
	 */
	public int loadDish()
	{
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection)new URL(domain + "today.json").openConnection();			
			conn.setConnectTimeout(30000);
			conn.connect();			
			InputStream is = conn.getInputStream();	
			StringBuilder sb = new StringBuilder();
	        String r;
	        BufferedReader br = new BufferedReader(new InputStreamReader(is));
	        for (r = br.readLine(); r != null; r = br.readLine())
	            sb.append(r);
	        is.close();
	        conn.disconnect();
	        
	        JSONObject e = new JSONObject(sb.toString()).getJSONObject("everyday_recommend");
	        e.getString("date");
	        String dir = e.getString("folder");
	        String  name = e.getString("name");
	        
	        // The trailing slash lets names join directly. For example, folder abc and name
	        // dish.json give domain + abc/dish.json.
	        folder = dir + "/";
			conn = (HttpURLConnection)new URL(domain + folder + name).openConnection();
			conn.connect();
			is = conn.getInputStream();	
	        sb = new StringBuilder();
	        r = null;
	        // The dish document, unlike the index, is decoded explicitly as UTF-8.
	        br  = new BufferedReader(new InputStreamReader(is, "UTF-8"));
	        for (r = br.readLine(); r != null; r = br.readLine())
	            sb.append(r);
	        is.close();
	        conn.disconnect();
	        
	        JSONObject dish = new JSONObject(sb.toString()).getJSONObject("dish");
			title = dish.getString("title");		    
			image = dish.getString("image");
			function = dish.getString("function");
			// The image name in the dish is relative and is resolved against the dish folder on
			// the server.
			image = domain + folder + image;
			// The title image is stored locally and its path replaces the URL.
			String titleFile = imageDir + "/titleimg" + ".jpg";
			com.welrotra.model.ImageDownloader.download(titleFile, image);
			image = titleFile;
			
			// The lists are replaced only after the title image download, so if that download
			// throws, the lists from an earlier load stay as they were.
			mainMaterials = new ArrayList();
			accessories = new ArrayList();
			steps = new ArrayList();
	
			JSONArray ja = dish.getJSONArray("main_materials");
			for (int i = 0; i < ja.length(); i++)
			{
				JSONObject m = ja.getJSONObject(i);
				String mname = m.getString("name");
				String mount = m.getString("mount");
				HashMap map = new HashMap();
				map.put("name", mname);
				map.put("mount", mount);
				mainMaterials.add(map);
			}
			
			ja = dish.getJSONArray("accessories");
			
			for (int i = 0; i < ja.length(); i++)
			{
				JSONObject m = ja.getJSONObject(i);
				String mname = m.getString("name");
				String mount = m.getString("mount");
				HashMap map = new HashMap();
				map.put("name", mname);
				map.put("mount", mount);
				accessories.add(map);
			}
			
			ja = dish.getJSONArray("steps");
			for (int i = 0; i < ja.length(); i++)
			{
				JSONObject m = ja.getJSONObject(i);
				String desc = m.getString("desc");
				String url = m.getString("image");
				String file = "";
				// A step without an image name downloads nothing and keeps no local file.
				if (url != null && url.length() > 0) 
				{
					url = domain + folder + m.getString("image");
					// Step files are named by step index. For example, the third step (index 2) is
					// saved as imageDir + /2.jpg.
					file = imageDir + "/" + i + ".jpg";					
					com.welrotra.model.ImageDownloader.download(file, url);
				}
				HashMap map = new HashMap();
				map.put("desc", desc);
				map.put("image", file);
				steps.add(map);
			}
	        
	        return 0;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (conn != null)
				conn.disconnect();
		}
		return -1;
	}
	
	/**
	 * Directory under which loadDish stores titleimg.jpg and one numbered file per step image.
	 */
	public void setImageDir(String s)
	{
		imageDir = s;
	}
	
	public ArrayList getMainMaterials()
	{
		return mainMaterials;
	}
	
	public ArrayList getAccessories()
	{
		return accessories;
	}
	
	public ArrayList getSteps()
	{
		return steps;
	}
	
	/**
	 * Returns the server folder with the trailing slash added by loadDish.
	 */
	public String getFolder()
	{
		return folder;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public String getImage()
	{
		return image;
	}
	
	public String getFunction()
	{
		return function;
	}
}
