package mqtt;

import runtime.KotlinIdioms;

import runtime.Checks;

/**
 * Username and password for the MQTT broker connection.
 */
public final class MqttConfig {

    public final String username;
    public final String password;

    public MqttConfig(String username, String password) {
        // Only the password is null-checked; the username is taken as given.
        Checks.checkNotNullParameter(password, "password");
        this.username = username;
        this.password = password;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MqttConfig)) return false;
        MqttConfig that = (MqttConfig) o;
        return username.equals(that.username) && Checks.areEqual(password, that.password);
    }

    @Override
    public final int hashCode() {
        // Mixes in the username hash, then adds the password hash, so configs that are equal hash
        // equally.
        int result = KotlinIdioms.hashStep(-473426651, 31, username);
        return password.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "MQTTConfig(uri=tcp://203.0.113.10:1883, username=" + username + ", password=" + password + ")";
    }
}
