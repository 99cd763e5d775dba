package com.gd.core;

/** Stand-in for the GD SDK's request result data. */
public class GData {
}
