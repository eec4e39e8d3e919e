/*
 * Singleton wrapper around MediaRecorder that records the microphone as AAC in an MPEG-4 file
 * under a fixed directory. startRecording creates the directory and a time-named file, starts
 * capture and then calls the prepared listener. getVoiceLevel scales the peak amplitude while
 * prepared. stopRecording releases the recorder, and cancelRecording also deletes the file and
 * forgets its path.
 */
package com.soldelix.mobile.customView.nickming;

import android.media.MediaRecorder;

import com.soldelix.mobile.utils.DateUtils;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
	/**
	 * Set false at the start of each startRecording and true once start succeeds; stopRecording
	 * does not change it.
	 */
	private boolean prepared;
	private MediaRecorder mediaRecorder;
	private String currentFilePath;
	private String saveDir;
	private static AudioRecorder instance;
	public RecorderPreparedListener prepareListener;
	
	private String generateFileName()
	{
		return DateUtils.currentTimeHms() + ".m4a";
	}
	
	private AudioRecorder(String saveDir)
	{
		this.saveDir = saveDir;
	}
	
	/**
	 * Double-checked lazy creation; saveDir is used only by the call that creates the instance and
	 * is ignored afterwards.
	 */
	public static AudioRecorder getInstance(String saveDir)
	{
		if(instance == null)
		{
			synchronized (AudioRecorder.class)
			{
				if(instance == null)
				{
					instance = new AudioRecorder(saveDir);
				}
			}
		}
		return instance;
	}
	
	public int getVoiceLevel(int maxLevel)
	{
		if(prepared == true)
		{
			try 
			{
				// getMaxAmplitude returns the peak since the last call, up to 32767. With maxLevel
				// 7, a peak of 16384 gives 7*16384/32768+1 = 4, and the result ranges from 1 to 7.
				return maxLevel * mediaRecorder.getMaxAmplitude() / 32768 + 1;
			}catch (Exception e) {
			}
		}
		// Before preparation, or when the amplitude read throws, the lowest level is reported.
		return 1;
	}
	
	public void startRecording()
	{
		try {
			prepared = false;
			File fileDir = new File(saveDir);
			if(!fileDir.exists())
			{
				fileDir.mkdirs();
			}
			
			String fileName = generateFileName();
			File file = new File(fileDir, fileName);
			
			// Because the path is stored before prepare, a later cancelRecording still deletes the
			// file even when prepare or start threw.
			currentFilePath = file.getAbsolutePath();
			
			mediaRecorder = new MediaRecorder();
			//设置输出文件
			mediaRecorder.setOutputFile(file.getAbsolutePath());
			//设置音频源为麦克风
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			//设置音频格式
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			//设置音频的编码为AAC
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			
			//准备，开始
			mediaRecorder.prepare();
			mediaRecorder.start();
			
			// The listener runs synchronously on the caller's thread and only after start
			// succeeds. If either caught exception occurs it is not called, so the button never
			// enters recording.
			prepared = true;
			if(prepareListener != null)
			{
				prepareListener.onPrepared();
			}
			
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setPrepareListener(RecorderPreparedListener prepareListener) {
		this.prepareListener = prepareListener;
	}
	
	public void stopRecording()
	{
		if(mediaRecorder != null)
		{
			mediaRecorder.setOnErrorListener(null);
			mediaRecorder.setPreviewDisplay(null);
			try {
				// stop throws when no valid audio was captured; the exception is swallowed so
				// release still runs.
				mediaRecorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			//释放之前的 media recorder
			mediaRecorder.release();
			mediaRecorder = null;
		}
	}
	
	public void cancelRecording()
	{
		stopRecording();
		if(currentFilePath != null)
		{
			File file = new File(currentFilePath);
			file.delete();
			currentFilePath = null;
		}
	}
	
	public String getFilePath()
	{
		// Null after a cancel, until the next startRecording.
		return currentFilePath;
	}

}
