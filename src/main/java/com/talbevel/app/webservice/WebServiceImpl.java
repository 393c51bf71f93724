package com.talbevel.app.webservice;

public class WebServiceImpl {
}
