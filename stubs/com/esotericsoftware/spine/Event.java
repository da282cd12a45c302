// Stand-in for the Spine 2.x runtime: an event keyed in an animation (type only; the stand-in's
// animations key no events).
package com.esotericsoftware.spine;

public class Event {
}
