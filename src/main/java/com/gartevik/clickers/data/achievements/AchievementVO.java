/*
 * Holds one achievement's config entry and, at run time, picks its service id for the platform.
 */
package com.gartevik.clickers.data.achievements;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;

public class AchievementVO {
	
    private String androidId;

    private String iOSId;

    public boolean incremental;

    public String name;

    public String description;

    public int groupId;

    public int value;


    public String getId() {
        // Only Android gets androidId; every other application type, desktop included, gets iOSId.
        return Gdx.app.getType() == ApplicationType.Android ? androidId : iOSId;
    }

}
