/*
 * Drives the Pollfish survey panel inside a given container view. setListener must run before
 * showSurvey, because initPollfish hands the stored listener to Pollfish for all six event kinds.
 * That listener then reports survey availability back through setReady.
 */
package com.gartevik.clickers.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.pollfish.constants.Position;
import com.pollfish.main.PollFish;
import com.gartevik.clickers.R;

public class SurveyController implements SurveyState
{
    private final Activity activity;
    PollfishListener listener;
    private final ViewGroup container;
    public SurveyCallback callback;
    private boolean ready;

    public SurveyController(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void hideSurvey()
    {
        PollFish.hide();
    }

    public void setListener(SurveyListener listener)
    {
        // Only a PollfishListener is accepted; any other SurveyListener throws ClassCastException
        // here.
        this.listener = (PollfishListener) listener;
    }

    @Override
    public void setReady(boolean val)
    {
        ready = val;
    }

    public void showSurvey(){
        // Initialisation comes first, and the hide call after it means the panel is hidden when
        // this method returns.
        initPollfish();
        hideSurvey();
    }

    private void initPollfish(){
        PollFish.customInit(
            activity,
            activity.getString(R.string.pollfish_api_key),
            Position.TOP_RIGHT,
            5,
            listener,
            listener,
            listener,
            listener,
            listener,
            listener,
            container
        );
    }

	public void release()
	{

	}
}
