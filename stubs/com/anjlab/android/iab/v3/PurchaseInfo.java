// Stand-in for the anjlab in-app billing library: the details of a purchase, which the stand-in never makes.
package com.anjlab.android.iab.v3;

public class PurchaseInfo {
}
