// Stand-in for the game-services library's signed-in player: the name and id it shows others.
package com.platform.services;

public class Player {
    public String name;
    public String id;
}
