package mqtt;

import app.enums.AppConfig;

import transport.MqttClientWrapper;

import runtime.Checks;

/**
 * Accessors for the application's late-initialized globals.
 */
public final class AppGlobals {

    /**
     * Both getters fail when the application has not set the field yet, rather than returning
     * null.
     */
    public static AppConfig getApplicationType() {
        AppConfig applicationType = PelmenixApplication.applicationType;
        if (applicationType == null) {
            Checks.throwUninitialized("applicationType");
            throw null;
        }
        return applicationType;
    }

    public static MqttClientWrapper getMqttClient() {
        MqttClientWrapper mqttClient = PelmenixApplication.mqttHolder;
        if (mqttClient == null) {
            Checks.throwUninitialized("mqttClient");
            throw null;
        }
        return mqttClient;
    }
}
