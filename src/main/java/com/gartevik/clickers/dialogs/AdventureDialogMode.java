package com.gartevik.clickers.dialogs;

/**
 * Enumeration of the adventure mode
 */
public enum AdventureDialogMode { BUY_AND_TRIAL, BUY_ONLY, PLAY };
