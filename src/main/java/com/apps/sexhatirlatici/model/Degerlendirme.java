package com.apps.sexhatirlatici.model;

/**
 * One daily evaluation under Degerlendirmeler/uid/date: the total score and the time in
 * milliseconds, both as text. The database stores it by its properties.
 */
public class Degerlendirme {
    private String puanlar;
    private String tarih;

    public String getPuanlar() {
        return puanlar;
    }

    public void setPuanlar(String puanlar) {
        this.puanlar = puanlar;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }
}
