/*
 * Generates random metric records from the definitions in MetricDefine.txt, storing each through
 * StorageManager and logging it to a text file. Each definition is a string of one-character type
 * codes. insert walks it position by position, appends a random value of that type to a
 * MetricBuilder, and writes a matching "param[i]=value, " entry to the log line. Definitions are
 * read on every insert into an instance map that is never cleared, and HashMap order decides the
 * order of records and log lines.
 */
package com.example.ubcsdk;

import android.content.Context;
import android.content.res.AssetManager;

import com.baidu.yi.sdk.ubc.MetricBuilder;
import com.baidu.yi.sdk.ubc.storage.StorageManager;
import com.baidu.yi.sdk.ubc.util.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

public class RandomInserter {
	private final static String TAG = RandomInserter.class.getSimpleName();
    
    private Context context = null;
    private StorageManager storageManager = null;
    
    private HashMap metricDefines = null;
    
    public RandomInserter(Context context)
    {
        this.context = context;
        this.storageManager = StorageManager.getInstance(this.context);
        
        this.metricDefines = new HashMap();
    }
	
    private static String randomString(Random random)  
    { 
        // Length is 1 to 128 characters, each drawn uniformly from the fixed alphabet below.
        int bits = random.nextInt(128) + 1;
        char[] chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890~!@#$%^&*()_+{}|:\"<>?,./';][=-".toCharArray();  
        StringBuffer sb = new StringBuffer();  
        for(int i=0; i<bits; i++)
        {
            char c = chars[random.nextInt(chars.length)];  
            sb.append(c);  
        }  
        
        return sb.toString();  
    }   
    
	
	/**
	 * Appends each byte as two hex digits and a comma; a negative byte prints as its unsigned
	 * value, so -1 becomes "ff,".
	 */
	private static void appendHex(StringBuffer strBuffer, byte[] buf)
    {
        for(int i=0,len=buf.length; i<len; i++)
        {
            strBuffer.append(String.format("%02x,", buf[i]));
        }
    }
	
	/**
	 * Same parsing as Inserter: lines starting with # are skipped, the id column loses its first
	 * two characters and is read as hex, and the second column is the definition.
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
	
    public boolean insert(String filename)
    {
    	try
    	{
	        // Seeded from the clock, so runs in different milliseconds produce different data.
	        Random random = new Random(System.currentTimeMillis());
	        
			// A failed load returns before the output file is created.
			if(!loadDefines())
			{
				return false;
			}
			
			PrintWriter writer = new PrintWriter(filename);
			
			Iterator iter = metricDefines.keySet().iterator();
			while(iter.hasNext())
			{
			    long key = (Long)iter.next();
				String define = (String)metricDefines.get(key);
				MetricBuilder ub = new MetricBuilder(key);
				// Each log line starts with the metric id as at least eight hex digits.
				StringBuffer strBuffer = new StringBuffer(String.format("%08x, ", ub.getMetricId()));
				for(int i=0; i<define.length(); i++)
				{
				    strBuffer.append(String.format("param[%d]=", i));
					switch(define.charAt(i))
					{
					//Integer type					
						case 'i':				  
						{						    
						    int value;
						    
						    // An integer at position 0 is the current time in seconds rather than
						    // a random value.
						    if(i == 0)
						    {
						        value = (int)(System.currentTimeMillis() / (long)1000);
						    }
						    else
						    {
						        value = random.nextInt();
						    }
						    
						    ub.appendINT(value);
						    strBuffer.append(value).append(", ");
						} break;

						// The f and b cases only log a value: the builder has no float or byte
						// array field, so nothing is appended to the record for them.
						case 'o':
						{
						    // The bound Short.MAX_VALUE + 1 keeps the value in 0..32767, never
						    // negative.
						    short value = (short)random.nextInt(Short.MAX_VALUE + 1);
						    ub.appendShort(value);
						    strBuffer.append(value).append(", ");						    
						} break;
						case 'c':
						{						    
						    char value = (char)(random.nextInt(128));
						    ub.appendByte((byte)value);
						    strBuffer.append((byte)value).append(", ");
						} break;
						case 'f':
						{
						    float value = random.nextFloat();
						    strBuffer.append(value).append(", ");                            						    
						} break;
						
					//String type	
						case 's':
						{
						    String value = null;
						    // For ids 0xc11 and 0xc15 the string is a random int in decimal, for
						    // example "-42"; other ids get randomString output.
						    if(key == 0xc11 || key == 0xc15)
						    {
						        value = "" + random.nextInt();
						    }
						    else
						    {
						        value = randomString(random);						            
						    }
						    
						    ub.appendStringZ(value);
							strBuffer.append(value).append(", ");
						} break;
						case 'b':
						{
		                    // Length runs from 1 to 2048 bytes.
		                    byte[] value = new byte[random.nextInt(2 * 1024) + 1];
		                    random.nextBytes(value);
		                    appendHex(strBuffer, value);
						} break;
					//invalid
						default:
							break;
					}
				}
				
				// The record is stored before its line is written; an exception later returns
				// false with no logging, and records already stored stay in storage.
				storageManager.insert(key, System.currentTimeMillis(), ub.buffer(), 1000);
				
				writer.println(strBuffer.toString());
			}
	        
	        writer.flush();
	        writer.close();
    	}
    	catch(Exception e)
    	{

    	    return false;
    	}
    	
    	return true;
    }
}
