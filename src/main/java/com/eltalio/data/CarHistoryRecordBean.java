package com.eltalio.data;

/** One service order of the order lists. status "1": paid. */
public class CarHistoryRecordBean {
    private String order_id;
    private String model_name;
    private String vin;
    private String price;
    private String status;
    private String create_time;

    public String getOrder_id() {
        return order_id;
    }

    public String getModel_name() {
        return model_name;
    }

    public String getVin() {
        return vin;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getCreate_time() {
        return create_time;
    }
}
