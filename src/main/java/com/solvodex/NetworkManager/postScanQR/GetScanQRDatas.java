package com.solvodex.NetworkManager.postScanQR;

/**
 * Single-scan result; ScanFragment only creates one, so it has no fields.
 */
public class GetScanQRDatas {

}
