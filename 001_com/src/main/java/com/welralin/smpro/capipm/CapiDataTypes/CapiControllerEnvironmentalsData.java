/*
 * Holds a snapshot of controller environment readings: a GPIO word, five voltages and five
 * temperatures each paired with a status code, plus battery voltage and several battery and cache
 * state codes. Besides the constructor, assigning the public fields directly is the only other way
 * values change; calling any setX method leaves the object as it was. Status fields start at 1
 * from their initializers while all other fields start at 0, so a no-arg instance differs from one
 * built with all-zero arguments. Because every field is a primitive, clone yields a fully
 * independent copy.
 */
package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

/**
 * This class contains environmental information from the system such as voltages
 * and temperatures. This class also contains battery status information.
 * The setters ignore their argument; values are only set through the constructor.
 */
public class
CapiControllerEnvironmentalsData
    implements Cloneable, Serializable
{

    /**
     * gpioBits is stored and returned unchanged; no method here reads individual bits from it.
     */
    public long gpioBits;
    /**
     * Voltages are long and the temperatures below are int; both are kept as the raw numbers
     * passed in, with no scaling or unit conversion here.
     */
    public long voltageA;
    public long voltageB;
    public long voltageC;
    public long voltageD;
    public long voltageE;
    public int temperatureA;
    public int temperatureB;
    public int temperatureC;
    public int temperatureD;
    public int temperatureE;
    public long batteryVoltage;
    public int batteryStatus;
    public int  batteryState;
    public int  wbCacheState;
    public int  batteryMonthsOld;
    /**
     * Each status starts at 1 through its initializer, so the no-arg constructor leaves all eleven
     * status fields at 1 while every reading stays 0; the full constructor replaces all eleven
     * with its arguments.
     */
    public int  voltageAstatus = 1;
    public int  voltageBstatus = 1;
    public int  voltageCstatus = 1;
    public int  voltageDstatus = 1;
    public int  voltageEstatus = 1;
    public int  temperatureAstatus = 1;
    public int  temperatureBstatus = 1;
    public int  temperatureCstatus = 1;
    public int  temperatureDstatus = 1;
    public int  temperatureEstatus = 1;
    public int  batteryVoltageStatus = 1;

    /**
     * Runs only the field initializers: the eleven status fields become 1 and every reading and
     * battery field stays 0.
     */
    public
    CapiControllerEnvironmentalsData()
    {
    }

    /**
     * Copies every argument into the field of the same name without range checks, overwriting the
     * initial status values of 1.
     */
    public
    CapiControllerEnvironmentalsData(long gpioBits, long voltageA, long voltageB,
                                  long voltageC, long voltageD, long voltageE,
                                  int temperatureA, int temperatureB, int temperatureC,
                                  int temperatureD, int temperatureE, long batteryVoltage,
                                  int batteryStatus, int batteryState, int wbCacheState,
                                  int batteryMonthsOld, int voltageAstatus, int voltageBstatus,
                                  int voltageCstatus, int voltageDstatus, int voltageEstatus,
                                  int temperatureAstatus, int temperatureBstatus,
                                  int temperatureCstatus, int temperatureDstatus,
                                  int temperatureEstatus, int batteryVoltageStatus)
    {
        this.gpioBits = gpioBits;
        this.voltageA = voltageA;
        this.voltageB = voltageB;
        this.voltageC = voltageC;
        this.voltageD = voltageD;
        this.voltageE = voltageE;
        this.temperatureA = temperatureA;
        this.temperatureB = temperatureB;
        this.temperatureC = temperatureC;
        this.temperatureD = temperatureD;
        this.temperatureE = temperatureE;
        this.batteryVoltage = batteryVoltage;
        this.batteryStatus = batteryStatus;
        this.batteryState = batteryState;
        this.wbCacheState = wbCacheState;
        this.batteryMonthsOld = batteryMonthsOld;
        this.voltageAstatus = voltageAstatus;
        this.voltageBstatus = voltageBstatus;
        this.voltageCstatus = voltageCstatus;
        this.voltageDstatus = voltageDstatus;
        this.voltageEstatus = voltageEstatus;
        this.temperatureAstatus = temperatureAstatus;
        this.temperatureBstatus = temperatureBstatus;
        this.temperatureCstatus = temperatureCstatus;
        this.temperatureDstatus = temperatureDstatus;
        this.temperatureEstatus = temperatureEstatus;
        this.batteryVoltageStatus = batteryVoltageStatus;
    }

    /**
     * super.clone copies each field; because every field is a primitive, the copy shares nothing
     * with the original, and later changes to either stay separate.
     */
    public Object
    clone()
    {
        Object result = null;
        try {
            result = super.clone();
        } catch(CloneNotSupportedException e) {
            // Cannot happen because the class implements Cloneable; the catch is there only
            // because Object.clone declares a checked exception.
            throw new InternalError(e.toString());
        }
        return (result);
    }

    /**
     * Empty body: after setGpioBits(5), getGpioBits still returns the value from construction or
     * from the last direct field assignment.
     */
    public void
    setGpioBits(long gpioBits)
    {
    }

    public long
    getGpioBits()
    {
        return gpioBits;
    }

    public void
    setVoltageA(long voltageA)
    {
    }

    public long getVoltageA() {
        return voltageA;
    }

    public void
    setVoltageB(long voltageB)
    {
    }

    public long getVoltageB() {
        return voltageB;
    }

    public void
    setVoltageC(long voltageC)
    {
    }

    public long getVoltageC() {
        return voltageC;
    }

    public void
    setVoltageD(long voltageD)
    {
    }

    public long getVoltageD() {
        return voltageD;
    }

    public void
    setVoltageE(long voltageE)
    {
    }

    public long getVoltageE() {
        return voltageE;
    }

    public void
    setTemperatureA(int temperatureA)
    {
    }

    public int getTemperatureA() {
        return temperatureA;
    }

    public void
    setTemperatureB(int temperatureB)
    {
    }

    public int getTemperatureB() {
        return temperatureB;
    }

    public void
    setTemperatureC(int temperatureC)
    {
    }

    public int getTemperatureC() {
        return temperatureC;
    }

    public void
    setTemperatureD(int temperatureD)
    {
    }

    public int getTemperatureD() {
        return temperatureD;
    }

    public void
    setTemperatureE(int temperatureE)
    {
    }

    public int getTemperatureE() {
        return temperatureE;
    }

    public void
    setBatteryVoltage(long batteryVoltage)
    {
    }

    /**
     * Returns the raw long given at construction or assigned directly; no conversion is applied.
     */
    public long getBatteryVoltage() {
        return batteryVoltage;
    }

    public void
    setBatteryStatus(int batteryStatus)
    {
    }

    public int
    getBatteryStatus()
    {
        return batteryStatus;
    }

    public void
    setBatteryState(int batteryState)
    {
    }

    public int
    getBatteryState()
    {
        return batteryState;
    }

    public void
    setWbCacheState(int wbCacheState)
    {
    }

    public int
    getWbCacheState()
    {
        return wbCacheState;
    }

    public void
    setBatteryMonthsOld(int batteryMonthsOld)
    {
    }

    public int
    getBatteryMonthsOld()
    {
        return batteryMonthsOld;
    }

    /**
     * Like the other status setters, calling setVoltageAstatus(2) on a no-arg instance leaves
     * getVoltageAstatus returning 1.
     */
    public void
    setVoltageAstatus(int voltageAstatus)
    {
    }


    public int
    getVoltageAstatus()
    {
        return voltageAstatus;
    }
    public void
    setVoltageBstatus(int voltageBstatus)
    {
    }


    public int
    getVoltageBstatus()
    {
        return voltageBstatus;
    }
    public void
    setVoltageCstatus(int voltageCstatus)
    {
    }


    public int
    getVoltageCstatus()
    {
        return voltageCstatus;
    }
    public void
    setVoltageDstatus(int voltageDstatus)
    {
    }


    public int
    getVoltageDstatus()
    {
        return voltageDstatus;
    }
    public void
    setVoltageEstatus(int voltageEstatus)
    {
    }


    public int
    getVoltageEstatus()
    {
        return voltageEstatus;
    }
    public void
    setTemperatureAstatus(int temperatureAstatus)
    {
    }


    public int
    getTemperatureAstatus()
    {
        return temperatureAstatus;
    }
    public void
    setTemperatureBstatus(int temperatureBstatus)
    {
    }


    public int
    getTemperatureBstatus()
    {
        return temperatureBstatus;
    }
    public void
    setTemperatureCstatus(int temperatureCstatus)
    {
    }


    public int
    getTemperatureCstatus()
    {
        return temperatureCstatus;
    }
    public void
    setTemperatureDstatus(int temperatureDstatus)
    {
    }


    public int
    getTemperatureDstatus()
    {
        return temperatureDstatus;
    }

    /**
     * @return the temperatureEstatus
     */
    public int
    getTemperatureEstatus()
    {
        return temperatureEstatus;
    }

    /**
     * @param temperatureEstatus ignored
     */
    public void
    setTemperatureEstatus(int temperatureEstatus)
    {
    }

    /**
     * Leaves batteryVoltageStatus unchanged, so a no-arg instance keeps returning 1 from
     * getBatteryVoltageStatus whatever argument is passed.
     */
    public void
    setBatteryVoltageStatus(int batteryVoltageStatus)
    {
    }

    /**
     * Returns the constructor argument, a value assigned directly to the public field, or the
     * initial 1 if neither happened.
     */
    public int
    getBatteryVoltageStatus()
    {
        return batteryVoltageStatus;
    }
}
