package com.talbevel.app.bean;

public class CouponCodeDTO {
}
