/*
 * Holds one profile row read-only: the constructor stores the nine values as given, and each
 * getter returns one of them unchanged. There are no checks, so a null or empty value passes
 * straight through to callers.
 */
package com.bririzo.fatayat.meetgirl.model;

/**
 * One row of table girls. The constructor takes the columns in the table's order.
 */
public class Girl {
    private int id;
    private String name;
    private String country;
    /**
     * Suffix of a drawable name: the tests find the image as "img_" plus this value, so "2" names
     * img_2.
     */
    private String imgId;
    private String status;
    /**
     * Age is kept as display text, not a number; a row in the tests shows it as "27 ans".
     */
    private String age;
    private String wspNum;
    private String instagram;
    private String snapchat;

    public Girl(int id, String name, String country, String imgId, String status, String age,
                String wspNum, String instagram, String snapchat) {
        this.id = id;
        this.name = name;
        this.country = country;
        this.imgId = imgId;
        this.status = status;
        this.age = age;
        this.wspNum = wspNum;
        this.instagram = instagram;
        this.snapchat = snapchat;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getCountry() {
        return this.country;
    }

    public String getImgId() {
        return this.imgId;
    }

    public String getStatus() {
        return this.status;
    }

    public String getAge() {
        return this.age;
    }

    public String getWspNum() {
        return this.wspNum;
    }

    public String getInstagram() {
        return this.instagram;
    }

    public String getSnapchat() {
        return this.snapchat;
    }
}
