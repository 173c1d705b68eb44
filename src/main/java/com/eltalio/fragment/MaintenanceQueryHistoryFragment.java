package com.eltalio.fragment;

/** The maintenance-query orders (the order list of CarHistoryOrderFragment on their own path). */
public class MaintenanceQueryHistoryFragment extends CarHistoryOrderFragment {
    public MaintenanceQueryHistoryFragment() {
        ordersPath = "api/inception/order_authorized/";
    }
}
