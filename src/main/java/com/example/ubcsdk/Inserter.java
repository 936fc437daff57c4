/*
 * Writes test metric records into the shared StorageManager. The no-argument insert stores one
 * hard-coded record. insert(String) first parses two tab-separated asset files into instance maps
 * keyed by numeric metric id. It then stores a record for each test-data id that also has a
 * definition, and logs and skips the rest.
 */
package com.example.ubcsdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.baidu.yi.sdk.ubc.MetricBuilder;
import com.baidu.yi.sdk.ubc.storage.StorageManager;
import com.baidu.yi.sdk.ubc.util.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;

public class Inserter
{
    private final static String TAG = Inserter.class.getSimpleName();
    
    private Context context = null;
    private StorageManager storageManager = null;
    
    /**
     * Metric id to its definition string, the second tab-separated column of MetricDefine.txt.
     */
    private HashMap metricDefines = null;
    
    public Inserter(Context context)
    {
        this.context = context;
        this.storageManager = StorageManager.getInstance(this.context);
        
        this.metricDefines = new HashMap();
        this.testData = new HashMap();
    }
    
    /**
     * Returns true only after reading to end of file; any exception, such as a line without a tab
     * or a non-hex id, is logged and yields false, and lines parsed before it stay in the map.
     */
    private boolean loadDefines()
    {
        try
        {
            AssetManager assetManager = this.context.getAssets();
            InputStream inputStream = assetManager.open("MetricDefine.txt");
            BufferedReader reader =
                new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            
            String line = null;
            while((line = reader.readLine()) != null)
            {
                if(line.startsWith("#"))
                {
                    continue;
                }
                
                String[] parts = line.split("\t");
                // The id column carries a two-character prefix that is dropped before parsing as
                // hex, so "0x1A" becomes key 26; a repeated id keeps the later line.
                this.metricDefines.put(Long.parseLong(parts[0].substring(2), 16), parts[1]);
            }                
            
            reader.close();
            
            return true;
        }
        catch(Exception e)
        {
            Logger.e(TAG, e.getMessage());
        }
        
        return false;
    }
    
    /**
     * Same parsing as loadDefines, but the whole split line, id column included, is stored as the
     * value.
     */
    private boolean loadTestData()
    {
        try
        {
            AssetManager assetManager = this.context.getAssets();
            InputStream inputStream = assetManager.open("TestData.txt");
            BufferedReader reader =
                new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            
            String line = null;
            while((line = reader.readLine()) != null)
            {
                if(line.startsWith("#"))
                {
                    continue;
                }
                
                String[] parts = line.split("\t");
                this.testData.put(Long.parseLong(parts[0].substring(2), 16), parts);
            }
            
            reader.close();
            
            return true;
        }
        catch(Exception e)
        {
            Logger.e(TAG, e.getMessage());
        }
        
        return false;
    }

    
    public boolean insert()
    {
    	// Time is given to the builder in whole seconds, truncated to int, while the storage call
    	// below receives milliseconds.
    	MetricBuilder ub = new MetricBuilder(0x0407L,
				(int) (System.currentTimeMillis() / 1000L),
				"111", "test:com.baiyi.test", (short) 1);
    	
    	this.storageManager.insert(0x0407L, System.currentTimeMillis(), ub.buffer(), 1000);
    	return true;
    }
    
    private HashMap testData = null;
    
    public boolean insert(String filename)
    {
    	// Declared outside the try so the catch can report which id was being processed.
    	long key = -1;
       	try
       	{
       		// Short-circuit: if the definitions fail to load, the test data is not read at all.
       		if(!loadDefines() || !loadTestData())
			{
				return false;
			}
			
			Iterator iter = testData.keySet().iterator();
			while(iter.hasNext())
			{
				key = (Long)iter.next();
				if(!metricDefines.containsKey(key))
				{
					Log.e(TAG, "not contain define of " + String.format("0x%08x", key));
					continue;
				}
				
				String define = (String)metricDefines.get(key);
				testData.get(key);
				
				MetricBuilder ub = new MetricBuilder(key);
				for(int i=0; i<define.length(); i++)
				{
				}
				storageManager.insert(key, System.currentTimeMillis(), ub.buffer(), 1000);
			}
       	}
       	catch(Exception e)
       	{
       		Log.e(TAG, String.format("0x%08x", key) + " ---> " + e.getMessage());
       		return false;
       	}
    	
    	return true;
    }
}
