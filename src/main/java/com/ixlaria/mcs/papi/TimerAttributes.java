/*
 * Page-side attributes of a timer, adding duration as an unparsed string to the base attributes;
 * reset clears it after super.reset clears the inherited fields.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the timer element.
 */
public class TimerAttributes extends BaseAttributes {

    private String duration;

    public void reset() {
        super.reset();
        duration = null;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
