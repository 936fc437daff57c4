/*
 * Test screen for the metric SDK. onCreate binds five buttons to this activity as their click
 * listener, and onClick tells them apart by reference equality with the stored fields. Each action
 * sets the status view to black progress text, runs synchronously on the UI thread, then shows
 * blue text on success or red on failure. Dump, delete, insert and random insert delegate to
 * Dumper, StorageManager, Inserter and RandomInserter, and submit sends metrics through
 * UBCStatistic.
 */
package com.example.ubcsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.yi.sdk.ubc.MetricBuilder;
import com.baidu.yi.sdk.ubc.UBCStatistic;
import com.baidu.yi.sdk.ubc.storage.StorageManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends Activity implements View.OnClickListener {
	private final static String TAG = MainActivity.class.getSimpleName();
	
    private TextView statusView = null;
    private Button dumpButton = null;
    private Button insertButton = null;
    private Button randomInsertButton = null;
    private Button deleteButton = null;
    private Button submitButton = null;
    
    @Override
    public void onClick(View v) 
    {
        // The dump target is a fixed external-storage path, shown back to the user when dump
        // returns true.
        if(v == this.dumpButton)
        {
        	statusView.setTextColor(Color.BLACK);
			statusView.setText("dump...");
        	
    		Dumper dumper = new Dumper(this);
    		if(dumper.dump("/mnt/sdcard/ubc_sdk_dump.db"))
    		{
    			statusView.setTextColor(Color.BLUE);
    			statusView.setText("dump successfully!!\n/mnt/sdcard/ubc_sdk_dump.db");
    		}
    		else
    		{
    			statusView.setTextColor(Color.RED);
    			statusView.setText("dump failed!!!!!!!!");
    		}
        }
        else if(v == this.deleteButton)
        {
            statusView.setTextColor(Color.BLACK);
            statusView.setText("delte...");
            
            StorageManager storageMgr = StorageManager.getInstance(this);
            
            
            // clear returns a count, which is shown as is; this branch has no failure path.
            int deletec = storageMgr.clear();
            statusView.setTextColor(Color.BLUE);
            statusView.setText("delete " + deletec + " items succesfully!!");
        }
        else if(v == this.insertButton)
        {
        	statusView.setTextColor(Color.BLACK);
			statusView.setText("insert...");
			
			Inserter inserter = new Inserter(this);
			if(inserter.insert())
			{
				statusView.setTextColor(Color.BLUE);
				statusView.setText("insert successfully!!");
			}
			else
			{
				statusView.setTextColor(Color.RED);
				statusView.setText("insert failed!!!!!!!!");
			}
        }
        else if(v == this.randomInsertButton)
        {
			statusView.setTextColor(Color.BLACK);
			statusView.setText("random insert...");
			
			// The file name is the current local time in this pattern plus .txt, so two clicks
			// within the same second reuse one name and RandomInserter's PrintWriter truncates the
			// first file.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HH-mm-ss");
			
			java.util.Date currentDate = new java.util.Date();
			String dateString = formatter.format(currentDate);
			
			// The directory is created first because RandomInserter opens the file with
			// PrintWriter, which fails when the parent directory is missing.
			if(!(new File("/mnt/sdcard/RandomData/")).exists())
			{
				(new File("/mnt/sdcard/RandomData/")).mkdirs();
			}
			
			String filename = "/mnt/sdcard/RandomData/";
			filename += dateString;
			filename += ".txt";
			
			RandomInserter inserter = new RandomInserter(this);
			if(inserter.insert(filename))
			{
				statusView.setTextColor(Color.BLUE);
				statusView.setText("random insert successfully!!\n" + filename);
			}
			else
			{
				statusView.setTextColor(Color.RED);
				statusView.setText("random insert failed!!!!!!!!");
			}
        }
        else if(v == this.submitButton)
        {
        	// i runs from 0 to 1 inclusive, so two records with id 0x0459 are submitted, each
        	// timestamped in whole seconds.
        	for(int i =0;i<=1;i++) {
        	MetricBuilder ub = new MetricBuilder(0x0459L,
    				(int) (System.currentTimeMillis() / 1000L),
    				"111", "test:com.baiyi.test", (short) 1);
        	// The instance is requested inside the loop with the same arguments on both passes.
        	UBCStatistic d = UBCStatistic.getInstance(this, UBCStatistic.getUID(), "7000");
        	d.submit(ub);
        	}
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        // The fields are null until these lookups run, so onClick and setInfo depend on onCreate
        // having completed.
        statusView = (TextView)findViewById(R.id.MainActivity_StatusView);

        dumpButton = (Button)findViewById(R.id.MainActivity_StartButton);
        dumpButton.setOnClickListener(this);
        
        deleteButton = (Button)findViewById(R.id.MainActivity_DeleteButton);
        deleteButton.setOnClickListener(this);
        
        insertButton = (Button)findViewById(R.id.MainActivity_InsertButton);
        insertButton.setOnClickListener(this);
        
        randomInsertButton = (Button)findViewById(R.id.MainActivity_RandomInsertButton);
        randomInsertButton.setOnClickListener(this);    
        
        submitButton = (Button) findViewById(R.id.MainActivity_submitButton);
        submitButton.setOnClickListener(this);
    }
    
    /**
     * Tri-state upload status: null shows progress in black, true success in blue, false failure
     * in red.
     */
    public void setInfo(Boolean flag){
    	if(flag == null) {
    		statusView.setTextColor(Color.BLACK);
    		statusView.setText("Uploading....");
    	}else if(flag){
    		statusView.setTextColor(Color.BLUE);
    		statusView.setText("Upload Successfully");  
    	}else{	
    		statusView.setTextColor(Color.RED); 
    		statusView.setText("Upload Failed");  
    	}
    }
    
}
