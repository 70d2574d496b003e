package com.apps.sexhatirlatici.model;

/**
 * One record under Kayitlar/uid: its date, note and satisfaction level. A plain bean with a
 * no-arg constructor, so the database maps it by its properties.
 */
public class Kayit {
    private String tarih;
    private String not;
    private String mduzey;

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public String getNot() {
        return not;
    }

    public void setNot(String not) {
        this.not = not;
    }

    public String getMduzey() {
        return mduzey;
    }

    public void setMduzey(String mduzey) {
        this.mduzey = mduzey;
    }
}
