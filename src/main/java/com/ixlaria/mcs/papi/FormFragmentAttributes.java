package com.ixlaria.mcs.papi;

/**
 * The attributes of the form fragment element.
 */
public class FormFragmentAttributes extends FragmentAttributes {
}
