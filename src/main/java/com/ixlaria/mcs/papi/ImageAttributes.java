package com.ixlaria.mcs.papi;

/**
 * The attributes of the image element.
 */
public class ImageAttributes extends AbstractImageAttributes {
}
