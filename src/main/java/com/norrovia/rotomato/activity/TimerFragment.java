/*
 * Runs the timer tab. On view creation it loads the end sound and shows the configured minutes. It
 * wires the clock image to a StartButtonListener and loads all tasks from the database into a
 * static list, shown by a drag-sortable list with drop and long-press handlers. Many fields are
 * static (task list, adapter, minutes, sound flag, minute and second views), so the settings and
 * task listeners change them directly. A Handler, a TimerTickTask runnable and a
 * TimerServiceConnection are created with the fragment and kept in package-visible fields. On
 * stop, YypService is stopped when soundOn is true.
 */
package com.norrovia.rotomato.activity;

import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrovia.rotomato.R;
import com.norrovia.rotomato.adapter.TimerTaskAdapter;
import com.norrovia.rotomato.model.TaskItem;
import com.norrovia.rotomato.service.YypService;
import com.norrovia.rotomato.utils.SoundPlayer;
import com.norrovia.rotomato.utils.TaskDatabase;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

public class TimerFragment extends Fragment {
    
    public static List taskList = new ArrayList();
    
    public static TimerTaskAdapter taskAdapter;
    
    /**
     * Default session length in minutes. TimerSeekBarListener overwrites it through
     * setTimerMinutes.
     */
    public static int timerMinutes = 25;
    
    boolean isRunning = false;
    
    int minutesLeft = 1;
    int secondsLeft = 0;
    
    
    SoundPlayer soundPlayer;
    
    /**
     * Static so SoundSwitchListener can flip it; onStop reads it to decide whether to stop
     * YypService.
     */
    public static boolean soundOn = true;
    
    // Whether the running session bound the music service; soundOn may change while it runs.
    boolean soundBound = false;
    
    DragSortListView dragListView;
    
    View rootView;
    
  //用于设定定时时间的TextView
    static TextView minsText, secsText;


	
    
    AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);
    
    //DragSortListView listener when drag and drop list
    private DragSortListView.DropListener dropListener = new DragDropListener(this);
    
    Handler handler = new Handler();
    
    Runnable timerTask = new TimerTickTask(this);

    private boolean isReady = true;
    
    ServiceConnection serviceConnection = new TimerServiceConnection(this);
    
    /**
     * Stores the minutes and shows them padded to two digits: 5 shows "05" and 25 shows "25".
     * Values of 100 or more show every digit.
     */
    public static void setTimerMinutes(int minutes) {
        timerMinutes = minutes;
        if (timerMinutes<10) {
            minsText.setText("0"+String.valueOf(timerMinutes));
        }
        else {
            minsText.setText(String.valueOf(timerMinutes));
        }
    }
    
    FragmentActivity hostActivity() {
        return getActivity();
    }
    
    static TimerFragment newInstance() {
    	return new TimerFragment();
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    Log.d("TimerFragment", "TimerFragment-----onCreateView");
	    // A new SoundPlayer is built and the end sound is loaded on every view creation.
	    soundPlayer = new SoundPlayer(getActivity());
	    soundPlayer.loadSound(R.raw.end_sound, 1);
		rootView = inflater.inflate(R.layout.timer, container, false);
		this.dragListView = (DragSortListView)rootView.findViewById(R.id.nowTaskList);
		this.dragListView.setDropListener(this.dropListener);
		
		TaskDatabase dbHelper =new TaskDatabase(this.getActivity());

		minsText =(TextView) rootView.findViewById(R.id.txt_mins);
		secsText=(TextView) rootView.findViewById(R.id.txt_secs);
		// Same padding as setTimerMinutes, applied here to the minsText just assigned.
		if (timerMinutes<10) {
			minsText.setText("0"+String.valueOf(timerMinutes));
		}
		else {
			minsText.setText(String.valueOf(timerMinutes));
		}
		
		ImageView clock = (ImageView) rootView.findViewById(R.id.clock);
		ImageView begin = (ImageView) rootView.findViewById(R.id.lb_begin);
		
		clock.setOnClickListener(new StartButtonListener(this, dbHelper, begin));
        
        // Same reload as SubmitTaskListener: clear the static list, walk the cursor until its
        // position equals the count, and parse column 0 as the id and column 1 as the name.
        TimerFragment.taskList.clear();
        dbHelper.open();
        Cursor tasks = dbHelper.queryTasks();
        if (tasks.getCount() > 0) {
                tasks.moveToFirst();
                while (tasks.getPosition() != tasks.getCount()) {
                        TaskItem tmpItem = new TaskItem();
                        tmpItem.id = Integer.valueOf(tasks.getString(0));
                        tmpItem.name = tasks.getString(1);
                        TimerFragment.taskList.add(tmpItem);
                        tasks.moveToNext();
                }
        }
        tasks.close();
        dbHelper.close();
        // The adapter goes into the static field, replacing any earlier one. DragDropListener,
        // DeleteConfirmListener and SubmitTaskListener reach it there.
        this.taskAdapter = new TimerTaskAdapter(this.getActivity(), TimerFragment.taskList);
        this.dragListView.setAdapter(this.taskAdapter);
        this.dragListView.setOnItemLongClickListener(this.itemLongClickListener);
		return rootView;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TimerFragment", "TimerFragment-----onCreate");
    }
	
	@Override
    public void onResume() {
        super.onResume();
    }
 
	@Override
	public void onDestroy() {
		super.onDestroy();
        Log.d("TimerFragment", "TimerFragment-----onDestroy");

	}

    @Override
    public void onStop() {
    	// Whether YypService is stopped depends on the value of soundOn at the moment the fragment
    	// stops.
    	if (soundOn) {
    		Intent intentService = new Intent(getActivity(),YypService.class);
        	getActivity().stopService(intentService);
		}
        super.onStop();
    }
	
}
