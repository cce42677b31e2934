package com.ixlaria.mcs.layouts;

/**
 * A format that repeats the content of another format, its replicant,
 * named by its name and type.
 */
public class Replica extends Format {

    public Replica(DeviceLayout deviceLayout) {
        super(FormatType.REPLICA, deviceLayout);
    }

    public String getReplicant() {
        return (String) getAttribute("Replicant");
    }

    public FormatType getReplicantType() {
        return FormatTypeMapper.getFormatType(
                (String) getAttribute("ReplicantType"));
    }
}
