/*
 * Asks the media scanner to index one file in three steps: the constructor connects, the connected
 * callback scans the file, and the completion callback disconnects. Each instance therefore
 * handles a single file.
 */
package com.gardevel.totalselfie;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class EscaneaImagenes implements MediaScannerConnection.MediaScannerConnectionClient {
	
    private MediaScannerConnection mMs;
    private File mFile;

    public EscaneaImagenes(Context context, File f) {
    	try{
	        mFile = f;
	        mMs = new MediaScannerConnection(context, this);
	        mMs.connect();
    	}catch (Exception e) {
			Log.e("ERROR Const. EscaneaImagenes", ""+e.getMessage());
		}
    }

    public void onMediaScannerConnected() {
       try{
    	   // A null MIME type lets the scanner infer the type from the file extension.
    	   mMs.scanFile(mFile.getAbsolutePath(), null);
       }catch (Exception e) {
			Log.e("ERROR onMediaScannerConnected", ""+e.getMessage());
	   }
    }

    public void onScanCompleted(String path, Uri uri) {
       try{
    	   mMs.disconnect();
       }catch (Exception e) {
			Log.e("ERROR onScanCompleted", ""+e.getMessage());
	   }
    }
    
}
