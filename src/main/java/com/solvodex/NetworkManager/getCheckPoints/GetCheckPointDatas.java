package com.solvodex.NetworkManager.getCheckPoints;

import java.io.Serializable;

/**
 * One checkpoint passed to the scan screen as a Serializable list in the "spinnerData" extra.
 */
public class GetCheckPointDatas implements Serializable {
}
