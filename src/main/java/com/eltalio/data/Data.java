package com.eltalio.data;

/** The city tables of RawData: names, ids and the province of each city, as com.privetor.data.Data looks them up. */
public class Data {

    /** Nothing to read ahead: com.privetor.data.Data reads the tables on its first lookup. */
    public static void init() {
    }

    /** The city's name, "" for an unknown id. */
    public static String getCityName(int cityId) {
        String name = com.privetor.data.Data.getCityName(cityId);
        return name == null ? "" : name;
    }

    /** The city's id, 0 for an unknown name. */
    public static int getCityID(String cityName) {
        return com.privetor.data.Data.getCityID(cityName);
    }

    /** The id of the city's province, 0 for an unknown city. */
    public static int getCityProvinceID(int cityId) {
        return com.privetor.data.Data.getCityProvinceID(cityId);
    }

    /** main: the city's id, attach: its province's id; "0" for an unknown city. */
    public static TwoInfo getCityAndProvId(String cityName) {
        TwoInfo provAndCity = com.privetor.data.Data.getCityAndProvId(cityName);
        return new TwoInfo(provAndCity.getAttach(), provAndCity.getMain());
    }
}
