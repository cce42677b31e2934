package com.ixlaria.mcs.protocols;

/**
 * The attributes of a Windows Media clip.
 */
public class WindowsMediaAttributes extends GenericMediaAttributes {
}
