package com.smarthome.main.model.bean;

/**
 * @Name：HwElectricInfoData
 */
public class HwElectricInfoData {

}
