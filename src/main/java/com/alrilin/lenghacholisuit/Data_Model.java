/*
 * Set once in the constructor and never changed; RecyclerView_Adapter_Frame reads the id back to
 * fill each cell.
 */
package com.alrilin.lenghacholisuit;

/**
 * One sticker of the strip: its image resource id.
 */
public class Data_Model {

    private int image;

    public Data_Model(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
