// Stand-in for part of the Adform tracking SDK, an ad-tracking service that can't be reached here:
// a product of an order.
package com.ixridor.adformtrackingsdk.entities;

import java.io.Serializable;

public class ProductItem implements Serializable {
    private String categoryName;
    private String categoryId;
    private String productName;
    private String productId;
    private Double weight;
    private Integer step;
    private Double productSales;
    private Integer productCount;
    private String custom;

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductId() {
        return productId;
    }

    public Double getWeight() {
        return weight;
    }

    public Integer getStep() {
        return step;
    }

    public Double getProductSales() {
        return productSales;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public String getCustom() {
        return custom;
    }
}
