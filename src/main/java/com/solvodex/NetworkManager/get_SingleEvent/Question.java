package com.solvodex.NetworkManager.get_SingleEvent;

/**
 * A ticket's question, held by TicketDatum; this app reads no field of it.
 */
public class Question {
}
