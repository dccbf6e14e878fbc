package device;

import android.os.Environment;
import android.os.StatFs;

import core.UnitValue;

import clock.ServerTime;

import collections.CollectionSizes;


import coroutine.BaseSuspendLambda;

import kotlin.coroutines.Continuation;
import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.flow.FlowCollector;

import function.DefinitionFunction;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import ntp.NtpClient;

import runtime.Checks;

import kotlinx.coroutines.CoroutineScope;

import text.Concat;

import kotlin.text.StringsKt;

/**
 * Device information tasks, chosen by id: 0 and 1 query time servers, 2 describes the CPU,
 * 3 returns the data partition size, 4 checks network reachability.
 */
public final class DeviceInfoCollector extends BaseSuspendLambda implements DefinitionFunction {
    public final int id;

    public DeviceInfoCollector(int arity, int id, Continuation continuation) {
        super(arity, continuation);
        this.id = id;
    }

    /**
     * The value argument is ignored; ids 0 to 4 keep their id, and any other id becomes 5, which
     * only returns the unit value.
     */
    @Override
    public final Continuation create(Continuation continuation, Object value) {
        switch (id) {
            case 0:
                return new DeviceInfoCollector(2, 0, continuation);
            case 1:
                return new DeviceInfoCollector(2, 1, continuation);
            case 2:
                return new DeviceInfoCollector(2, 2, continuation);
            case 3:
                return new DeviceInfoCollector(2, 3, continuation);
            case 4:
                return new DeviceInfoCollector(2, 4, continuation);
            default:
                return new DeviceInfoCollector(2, 5, continuation);
        }
    }

    /**
     * Every branch runs to completion; none returns the suspended marker.
     */
    @Override
    public final Object invokeSuspend(Object o) {
        switch (id) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(o);
                ServerTime serverTime = null;
                // Hosts are tried in list order, with 2000 passed to each query; the first
                // non-null answer wins, and null means every host gave none.
                for (String host : (List<String>) LogManager.timeHosts) {
                    ServerTime time = NtpClient.query(2000, host);
                    if (time != null) {
                        serverTime = time;
                        break;
                    }
                }
                return serverTime;
            }
            case 1: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(o);
                ServerTime serverTime = null;
                // Same first-answer rule over a fixed pair of hosts, passing 3000 instead.
                Iterator iterator = CollectionsKt.listOf(new String[]{"time.google.com", "time2.google.com"}).iterator();
                while (iterator.hasNext()) {
                    ServerTime time = NtpClient.query(3000, (String) iterator.next());
                    if (time != null) {
                        serverTime = time;
                        break;
                    }
                }
                return serverTime;
            }
            case 2: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(o);
                // Collects the "key: value" lines of /proc/cpuinfo.
                LinkedHashMap cpuInfo = new LinkedHashMap<>();
                try {
                    BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        Iterable parts = StringsKt.split(line, new String[]{":"}, false, 0);
                        ArrayList trimmedParts = new ArrayList<>(CollectionSizes.sizeOrDefault(parts, 10));
                        for (String part : (Iterable<String>) parts) {
                            trimmedParts.add(StringsKt.trim(part).toString());
                        }
                        // Only lines that split into exactly two parts are kept; a key that
                        // repeats keeps its last value.
                        if (trimmedParts.size() == 2) {
                            cpuInfo.put((String) trimmedParts.get(0), (String) trimmedParts.get(1));
                        }
                    }
                    reader.close();
                } catch (IOException e) {
                    e.getMessage();
                }

                String cpuPart = (String) cpuInfo.get("CPU part");
                String hardware = "Unknown";
                String partValue;
                // A missing CPU part yields "Unknown", which matches no code below, so the result
                // begins "Unknown (Unknown)".
                if (cpuPart == null || (partValue = StringsKt.trim(cpuPart).toString()) == null) {
                    partValue = "Unknown";
                }
                String hardwareValue = (String) cpuInfo.get("Hardware");
                if (hardwareValue != null) {
                    String trimmedHardware = StringsKt.trim(hardwareValue).toString();
                    if (trimmedHardware != null) {
                        hardware = trimmedHardware;
                    }
                }
                int cores = Runtime.getRuntime().availableProcessors();
                // Lowercasing with the root locale makes the match case-insensitive in every
                // locale: "0xD03" finds the "0xd03" entry.
                String lowerCased = partValue.toLowerCase(Locale.ROOT);
                Checks.checkNotNullValue(lowerCased, "toLowerCase(...)");
                String partCode = StringsKt.trim(lowerCased).toString();

                String cpuPartName;
                switch (partCode) {
                    case "0x000":
                        cpuPartName = "Emulator / Virtual CPU";
                        break;
                    case "0x800":
                        cpuPartName = "Kryo 260 Gold";
                        break;
                    case "0x801":
                        cpuPartName = "Kryo 260 Silver";
                        break;
                    case "0x803":
                        cpuPartName = "Kryo 385 Silver";
                        break;
                    case "0x804":
                        cpuPartName = "Kryo 385 Gold";
                        break;
                    case "0x805":
                        cpuPartName = "Kryo 485 Gold";
                        break;
                    case "0xd03":
                        cpuPartName = "Cortex-A53";
                        break;
                    case "0xd04":
                        cpuPartName = "Cortex-A35";
                        break;
                    case "0xd05":
                        cpuPartName = "Cortex-A55";
                        break;
                    case "0xd06":
                        cpuPartName = "Cortex-A65";
                        break;
                    case "0xd07":
                        cpuPartName = "Cortex-A57";
                        break;
                    case "0xd08":
                        cpuPartName = "Cortex-A72";
                        break;
                    case "0xd09":
                        cpuPartName = "Cortex-A73";
                        break;
                    case "0xd0a":
                        cpuPartName = "Cortex-A75";
                        break;
                    case "0xd0b":
                        cpuPartName = "Cortex-A76";
                        break;
                    // Both codes map to the same name.
                    case "0xd0c":
                    case "0xd48":
                        cpuPartName = "Cortex-X2";
                        break;
                    case "0xd0d":
                        cpuPartName = "Cortex-A77";
                        break;
                    case "0xd41":
                        cpuPartName = "Cortex-A78";
                        break;
                    case "0xd44":
                        cpuPartName = "Cortex-X1";
                        break;
                    case "0xd46":
                        cpuPartName = "Cortex-A510";
                        break;
                    case "0xd47":
                        cpuPartName = "Cortex-A710";
                        break;
                    case "0xd4d":
                        cpuPartName = "Cortex-A715";
                        break;
                    case "0xd4e":
                        cpuPartName = "Cortex-X3";
                        break;
                    // Unlisted codes keep their original case: "0xD4F" gives "Unknown (0xD4F)".
                    default:
                        cpuPartName = Concat.wrap(')', "Unknown (", partValue);
                        break;
                }

                // Example: "Cortex-A53 | <Hardware value> | 8 cores"; a missing Hardware line puts
                // "Unknown" in the middle.
                return cpuPartName + " | " + hardware + " | " + cores + " cores";
            }
            case 3: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(o);
                File dataDirectory = Environment.getDataDirectory();
                Checks.checkNotNullValue(dataDirectory, "getDataDirectory(...)");
                StatFs statFs = new StatFs(dataDirectory.getPath());
                long blockSize = statFs.getBlockSizeLong();
                // This is the total size of the data partition, not the free space: 1,000,000
                // blocks of 4096 bytes give 4,096,000,000 bytes.
                long totalBytes = statFs.getBlockCountLong() * blockSize;
                return Long.valueOf(totalBytes);
            }
            case 4: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(o);
                // Reachable when a TCP connection to a public DNS server opens.
                boolean reachable = false;
                try {
                    Socket socket = new Socket();
                    // The connect waits at most 5000 ms.
                    try {
                        socket.connect(new InetSocketAddress("8.8.8.8", 53), 5000);
                    } catch (Throwable t) {
                        kotlin.io.CloseableKt.closeFinally(socket, t);
                        throw t;
                    }
                    socket.close();
                    reachable = true;
                } catch (Exception e) {
                    reachable = false;
                }
                return reachable;
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(o);
                return UnitValue.INSTANCE;
            }
        }
    }

    /**
     * Ids 0 to 4 return what invokeSuspend returns; any other id runs its task and returns the
     * unit value.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        switch (id) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4: {
                CoroutineScope scope = (CoroutineScope) o;
                return ((DeviceInfoCollector) create((Continuation) o1, scope)).invokeSuspend(UnitValue.INSTANCE);
            }
            default: {
                FlowCollector collector = (FlowCollector) o;
                DeviceInfoCollector task = (DeviceInfoCollector) create((Continuation) o1, collector);
                UnitValue unit = UnitValue.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
        }
    }
}
