#!/bin/sh
# Stand-in for the setup CD's hardware detection (sysinfo/hwini.sh INI-FILE [SYSTEM-KEYWORD]),
# as the setup sandbox (stubs/run/sandbox.sh) runs it. It writes the detection file the setup
# program reads (sg_hw.ini) from this machine's facts: memory and processors, its PCI devices
# (/sys/bus/pci), and the RAID controllers the sandbox puts on the bus ($SG_RAID). The system
# keyword is the argument, else $SG_SYSTEM, else XSERIES_345.
ini=$1
sys=${2:-${SG_SYSTEM:-XSERIES_345}}
[ -n "$ini" ] || { echo "usage: hwini.sh INI-FILE [SYSTEM-KEYWORD]" >&2; exit 1; }

memory=$(awk '/^MemTotal:/ { print int($2 / 1024) }' /proc/meminfo)
cpus=$(getconf _NPROCESSORS_ONLN)
bios=$(cat /sys/class/dmi/id/bios_version 2>/dev/null || echo 1.00)
serial=$(cat /sys/class/dmi/id/product_serial 2>/dev/null || cut -c1-8 /etc/machine-id)
model=$(cat /sys/class/dmi/id/product_name 2>/dev/null || uname -m)

adapters= sections=
add() { # keyword bus dev fn subsys type
    adapters=${adapters:+$adapters,}$1
    sections="$sections
[$1]
BusN=$2
DevN=$3
FunN=$4
SubSysID=$5
Type=$6"
}
for d in /sys/bus/pci/devices/*; do
    [ -e "$d/class" ] || continue
    case $(cat "$d/class") in
        0x01*) type=DASD ;;
        0x02*) type=NETWORK ;;
        0x03*) type=VIDEO ;;
        *) continue ;;
    esac
    bdf=$(basename "$d")
    bus=$((0x$(echo "$bdf" | cut -d: -f2)))
    dev=$((0x$(echo "$bdf" | cut -d: -f3 | cut -d. -f1)))
    fn=$(echo "$bdf" | cut -d. -f2)
    vendor=$(sed 's/^0x//' "$d/vendor") device=$(sed 's/^0x//' "$d/device")
    subsys=$(sed 's/^0x//' "$d/subsystem_device")$(sed 's/^0x//' "$d/subsystem_vendor")
    add "$(echo "PCI_${vendor}_${device}_$dev" | tr a-z A-Z)" "$bus" "$dev" "$fn" "$subsys" "$type"
done
slot=10
for raid in $SG_RAID; do
    add "$raid" 1 "$slot" 0 "02B61014" DASD
    slot=$((slot + 1))
done

cat > "$ini" <<END
[MACH]
SystemID=$sys

[$sys]
Memory=$memory
BuildID=$bios
BIOSVersion=$bios
MachTypeModelNumber=$model
SerialNumber=$serial
DiagBuildID=$bios
DiagVersion=$bios
Processors=$cpus
ProcessorSlots=$cpus
DiskDrivesToUpdate=0
Bus=PCI

[DETECTED_BY_GROUP]
CDROM=CDROM
ServiceProcessor=
OnBoardAdapters=

[PCI]
Adapters=$adapters
$sections
END
