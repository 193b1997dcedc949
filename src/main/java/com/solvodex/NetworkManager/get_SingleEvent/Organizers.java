package com.solvodex.NetworkManager.get_SingleEvent;

/**
 * Part of an event's Message that this app reads no field of.
 */
public class Organizers {
}
