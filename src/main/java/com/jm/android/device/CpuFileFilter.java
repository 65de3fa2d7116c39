package com.jm.android.device;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the per-core folders (cpu0, cpu1 ...) under /sys/devices/system/cpu.
 */
final class CpuFileFilter implements FileFilter {
    private static final Pattern CORE = Pattern.compile("cpu[0-9]+");

    final CpuCollector collector;

    CpuFileFilter(CpuCollector collector) {
        this.collector = collector;
    }

    @Override
    public boolean accept(File pathname) {
        return CORE.matcher(pathname.getName()).matches();
    }
}
