/*
 * Both values are fixed at construction; RecyclerView_Adapter_Fonts shows the name as the cell's
 * text and loads the path from the app's assets as that text's typeface.
 */
package com.alrilin.lenghacholisuit;

/**
 * One font of the font strip: the label it shows and its asset path.
 */
public class Data_Model_Font {

    private String name;
    private String path;

    public Data_Model_Font(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
