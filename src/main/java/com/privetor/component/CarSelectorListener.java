package com.privetor.component;

import java.io.Serializable;
import java.util.Map;

/** What the car selector tells its screen; onSelected carries the picked brand, series and model. */
public interface CarSelectorListener {
    void onSelectCancel();

    void onSelectClose();

    void onSelectReset();

    void onResult(String args);

    void onSelected(Map<String, Serializable> map);
}
