package com.solvodex.NetworkManager.postScanQR;

import com.solvodex.NetworkManager.GetBasics;

/**
 * Answer to a batch upload of scans: a status and a message, like every basic answer.
 */
public class GetScanMultiQR extends GetBasics {
}
