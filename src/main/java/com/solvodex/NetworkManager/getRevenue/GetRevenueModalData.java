package com.solvodex.NetworkManager.getRevenue;

import java.io.Serializable;

/**
 * One row of a revenue entry's modal data; Serializable, as its holder GetRevenueData requires.
 */
public class GetRevenueModalData implements Serializable {
}
