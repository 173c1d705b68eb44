/*
 * Carries a file together with an engine number, a plate number and a VIN as four independent
 * fields, with no checks and no derived values. Each field stays null until its setter is called.
 */
package com.eltalio.data;

import java.io.File;

public class VinInfo {
    private File file;
    private String engine_num;
    private String plate_num;
    private String vin;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getEngine_num() {
        return engine_num;
    }

    public void setEngine_num(String engine_num) {
        this.engine_num = engine_num;
    }

    public String getPlate_num() {
        return plate_num;
    }

    public void setPlate_num(String plate_num) {
        this.plate_num = plate_num;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getVin() {
        return vin;
    }
}
