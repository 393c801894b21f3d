#!/bin/bash
# Sandbox launcher for the setup parts (002_nsi, 003_nsi, 004_persist). It stands in for the booted
# setup CD and the server that CD boots on, so the programs run unchanged without touching this
# machine: everything happens in a private mount namespace (unshare --mount --propagation private),
# under a root that is this machine's file system seen through an overlay whose changes are thrown
# away, with scratch trees and stand-ins mounted over the paths the code uses.
#
# Usage (as root; GUI programs under a display, e.g. xvfb-run -a):
#   stubs/run/sandbox.sh [-d DIR] [-C DIR] [-J JVM-OPTION]... MAIN-CLASS [ARGUMENT...]
#     -d DIR   scratch folder of the sandbox (default: a new folder under /tmp). Give the same folder
#              again to power the same machine on again: its disk image, persistent storage and
#              RAID arrays stay there (the setup CD is put in the drive at each power-on).
#     -C DIR   working folder of the program inside the sandbox (default /sandbox/work, that is
#              DIR/sb/work, where the files the program writes to its working folder stay)
#     -J OPT   one JVM option, repeatable (e.g. -J-DSGNOSPARTITIONS=false)
#   Environment:
#     CP          class path of the program (default: target/classes:target/lib/* of this checkout)
#     SG_SYSTEM   system keyword the hardware detection reports (default XSERIES_345); a system the
#                 CD's syscfg.ini does not list gives the unknown-system screen
#     SG_RAID     RAID controllers on the PCI bus, space separated: HOSTRAID (hrconf),
#                 SERVERAID_7T (aaccli) (default HOSTRAID; empty for none)
#     SG_SERVERAID  a ServeRAID adapter of the machine, "TYPE FIRMWARE BIOS" (e.g. "13 7.00.14
#                 7.00.14"), when the machine is made (default none); the firmware update brings
#                 it to the levels of stubs/cd/sraid/flash/flashman.pro
#     SG_DISK_MB  size of the disk image when it is made (default 8192)
#     SG_DISCS    the discs the user puts into the CD drive in turn, folders of stubs/cd (default
#                 "sgcd wincd": the setup CD, then the Windows CD)
#
# Inside the sandbox:
#   /mnt/cdrom   (-DSGCD)     the disc in the CD drive (at first stubs/cd/sgcd, the setup CD)
#   /sguide                   the setup CD's sguide folder
#   /mnt/.ram    (-DSGVDISK)  the RAM drive, made afresh at each boot (DIR/sb/ram), with the
#                             sg_hw.ini the CD's hardware detection (sysinfo/hwini.sh) writes
#   /sandbox                  DIR/sb
#   /mnt/hd      (-DSGHD)     mount point of the installation partition
#   /mnt/sraid                the RAID tools: stubs/bin/aaccli, hrconf, runraid.sh and
#                             stubs/cd/sraid/flash/flashman.pro
#   /dev/sda                  the disk: the image file DIR/sb/disk.img
#   /dev/persist              the persistent storage device: the file DIR/sb/persist
#   /tmp                      empty at each boot
#   /bin/date /sbin/hwclock /bin/mount /bin/umount /bin/eject /sbin/modprobe /sbin/reboot dd
#   /usr/X11R6/bin/xmodmap    the stand-ins of stubs/bin/sandbox; DIR/sb/log/tools.log records what
#                             they were asked
#   -Djava.library.path       DIR/sb/lib with libNFSTJDLL.so built from stubs/native (gcc),
#                             whose ServeRAID adapters are listed in DIR/sb/state/serveraid
# The launcher plays the CD's outer loop. While the program runs it runs the RAID tool launcher that
# the program writes to the spawn file on the RAM drive. When the program ends it reads the spawn
# file: run.sh starts the program again; partRestart.sh is run, then the program starts again;
# reboot boots again (from the setup CD if it is in the drive, else the machine would boot the
# installation partition and the launcher ends); eject (shut down) or nothing ends the launcher.
# The persistent storage device keeps its last record across boots, as the CMOS does.
# DIR/sb/log/sandbox.log tells what the loop did.

if [ "$(id -u)" != 0 ]; then
    echo "sandbox.sh: run as root (it needs a private mount namespace)" >&2
    exit 1
fi
if [ -z "${SANDBOX_NAMESPACE:-}" ]; then
    exec env SANDBOX_NAMESPACE=1 unshare --mount --propagation private /bin/bash "$0" "$@"
fi

ROOT=$(cd "$(dirname "$0")/../.." && pwd)
STUBS=$ROOT/stubs
DIR= WORKDIR=/sandbox/work JOPTS=()
while getopts "d:C:J:" opt; do
    case $opt in
        d) DIR=$OPTARG ;;
        C) WORKDIR=$OPTARG ;;
        J) JOPTS+=("$OPTARG") ;;
        *) echo "usage: sandbox.sh [-d DIR] [-C DIR] [-J JVM-OPTION]... MAIN-CLASS [ARGUMENT...]" >&2; exit 2 ;;
    esac
done
shift $((OPTIND - 1))
[ $# -ge 1 ] || { echo "sandbox.sh: no main class" >&2; exit 2; }
MAIN=$1; shift
[ -n "$DIR" ] || DIR=$(mktemp -d /tmp/sandbox.XXXXXX)
mkdir -p "$DIR"; DIR=$(cd "$DIR" && pwd)
CP=${CP:-$ROOT/target/classes:$ROOT/target/lib/*}
export SG_SYSTEM=${SG_SYSTEM:-XSERIES_345} SG_RAID=${SG_RAID-HOSTRAID} SG_DISCS=${SG_DISCS:-sgcd wincd}
SB=$DIR/sb NR=$DIR/root
mkdir -p "$SB"/{log,state,real,lib,ram,sraid/flash,discs,work} "$NR" "$DIR/ovl"
log() { echo "$(date '+%F %T') $*" >> "$SB/log/sandbox.log"; }

# --- the machine: disk, persistent storage, RAID state, CD drive (kept in DIR between runs)
[ -e "$SB/disk.img" ] || truncate -s "${SG_DISK_MB:-8192}M" "$SB/disk.img"
[ -e "$SB/persist" ] || head -c 18 /dev/zero > "$SB/persist"
[ -e "$SB/state/persist.record" ] || cp "$SB/persist" "$SB/state/persist.record"
mkdir -p "$SB/state/raid"
[ -z "${SG_SERVERAID:-}" ] || [ -e "$SB/state/serveraid" ] || echo "$SG_SERVERAID" > "$SB/state/serveraid"
export NFSTJDLL_ADAPTERS=/sandbox/state/serveraid
echo 0 > "$SB/state/tray"  # the machine is powered on with the setup CD in the drive
read -r -a DISCS <<< "$SG_DISCS"
for d in "${DISCS[@]}"; do
    mkdir -p "$SB/discs/$d"
    mount --bind "$STUBS/cd/$d" "$SB/discs/$d" && mount -o remount,bind,ro "$SB/discs/$d"
done
echo "$SG_DISCS" > "$SB/state/discs"
: > "$SB/state/mtab"

# --- the ServeRAID stand-in library and the RAID tools
JH=$(dirname "$(dirname "$(readlink -f "$(command -v javac || command -v java)")")")
if [ ! -e "$SB/lib/libNFSTJDLL.so" ] || [ "$STUBS/native/NFSTJDLL.c" -nt "$SB/lib/libNFSTJDLL.so" ]; then
    gcc -shared -fPIC -I"$JH/include" -I"$JH/include/linux" -o "$SB/lib/libNFSTJDLL.so" \
        "$STUBS/native/NFSTJDLL.c" || log "could not build libNFSTJDLL.so (gcc)"
fi
cp "$STUBS/bin/aaccli" "$SB/sraid/flash/aaccli"
cp "$STUBS/bin/hrconf" "$STUBS/bin/runraid.sh" "$SB/sraid/"
cp "$STUBS/cd/sraid/flash/flashman.pro" "$SB/sraid/flash/"

# --- the root: this machine through an overlay, with the sandbox's trees mounted in
for t in mount umount dd date; do cp "$(command -v $t)" "$SB/real/$t"; done
mount -t tmpfs sandbox-overlay "$DIR/ovl"
mkdir -p "$DIR/ovl/up" "$DIR/ovl/work"
mount -t overlay sandbox-root -o lowerdir=/,upperdir="$DIR/ovl/up",workdir="$DIR/ovl/work" "$NR"
mount --rbind /proc "$NR/proc"
mount --rbind /sys "$NR/sys"
mount -t tmpfs -o mode=755 sandbox-dev "$NR/dev"
for n in null zero full random urandom tty ptmx; do
    touch "$NR/dev/$n"; mount --bind "/dev/$n" "$NR/dev/$n"
done
mkdir -p "$NR/dev/pts" "$NR/dev/shm"
mount --bind /dev/pts "$NR/dev/pts"
mount -t tmpfs sandbox-shm "$NR/dev/shm"
ln -s /proc/self/fd "$NR/dev/fd"
for i in 0 1 2; do ln -s "/proc/self/fd/$i" "$NR/dev/$(echo stdin stdout stderr | cut -d' ' -f$((i + 1)))"; done
touch "$NR/dev/sda" "$NR/dev/persist"
mount --bind "$SB/disk.img" "$NR/dev/sda"
mount --bind "$SB/persist" "$NR/dev/persist"
mount -t tmpfs sandbox-mnt "$NR/mnt"
mkdir -p "$NR/mnt/cdrom" "$NR/mnt/.ram" "$NR/mnt/hd" "$NR/mnt/sraid" "$NR/sguide" "$NR/sandbox"
mount --bind "$SB/ram" "$NR/mnt/.ram"
mount --bind "$SB/sraid" "$NR/mnt/sraid"
mount --bind "$STUBS/cd/sgcd/sguide" "$NR/sguide" && mount -o remount,bind,ro "$NR/sguide"
mount --rbind "$SB" "$NR/sandbox"
for t in date mount umount dd eject; do rm -f "$NR/usr/bin/$t"; cp "$STUBS/bin/sandbox/$t" "$NR/usr/bin/$t"; done
for t in hwclock modprobe reboot; do rm -f "$NR/usr/sbin/$t"; cp "$STUBS/bin/sandbox/$t" "$NR/usr/sbin/$t"; done
mkdir -p "$NR/usr/X11R6/bin"; cp "$STUBS/bin/sandbox/xmodmap" "$NR/usr/X11R6/bin/xmodmap"

# /tmp: empty at each boot; the display's socket and the class path stay reachable
make_tmp() {
    umount -R "$NR/tmp" 2>/dev/null
    mount -t tmpfs -o mode=1777 sandbox-tmp "$NR/tmp"
    local p
    for p in /tmp/.X11-unix ${XAUTHORITY:+$(dirname "$XAUTHORITY")} $(echo "$CP" | tr ':' '\n' | sed 's#/\*$##'); do
        case $p in /tmp/?*) ;; *) continue ;; esac
        [ -e "$p" ] || continue
        if [ -d "$p" ]; then mkdir -p "$NR$p"; else mkdir -p "$(dirname "$NR$p")"; touch "$NR$p"; fi
        mount --bind "$p" "$NR$p"
    done
}

# inside CMD...: runs a command in the sandbox
inside() { chroot "$NR" /bin/sh -c 'cd "$0" && exec "$@"' "$WORKDIR" "$@"; }

# The persistent storage device: the code opens it as a file (truncating it) and appends every
# record it writes, while the device always holds one record. Before each start the file holds the
# last record written, or the one before if nothing was written.
persist_record() {
    local size; size=$(stat -c %s "$SB/persist")
    if [ "$size" -ge 18 ]; then tail -c 18 "$SB/persist" > "$SB/state/persist.record"; fi
    cat "$SB/state/persist.record" > "$SB/persist"
}

# unmount_all: what a shutdown does to the mounts the program made
unmount_all() {
    local dev dir rest
    while read -r dev dir rest; do
        [ -n "$dir" ] && inside /bin/umount "$dir"
    done < <(tac "$SB/state/mtab")
}

# boot: a fresh RAM drive and /tmp; if the setup CD is in the drive, it is mounted and its hardware
# detection writes sg_hw.ini on the RAM drive (returns 1 if the CD is not in the drive)
boot() {
    unmount_all
    find "$SB/ram" -mindepth 1 -delete
    mkdir -p "$SB/ram/keyboard"
    cp "$STUBS/cd/sgcd/sguide/keys/us.xmm" "$SB/ram/keyboard/"
    cp "$STUBS/cd/sgcd/sguide/bin/nameDisk.sh" "$STUBS/bin/setbg.sh" "$SB/ram/"
    make_tmp
    local tray; tray=$(cat "$SB/state/tray")
    [ "$tray" -lt "${#DISCS[@]}" ] && [ "${DISCS[$tray]}" = sgcd ] || return 1
    inside /bin/mount /dev/cdrom /mnt/cdrom || return 1
    inside /mnt/cdrom/sguide/sysinfo/hwini.sh /mnt/.ram/sg_hw.ini
}

JAVA=(java -cp "$CP" -DSGCD=/mnt/cdrom -DSGVDISK=/mnt/.ram -DSGHD=/mnt/hd -DSGBOOTPATH=/mnt/cdrom
      -Djava.library.path=/sandbox/lib "${JOPTS[@]}" "$MAIN" "$@")

# run_program: runs the program; meanwhile runs the RAID tools it asks for through the spawn file
run_program() {
    persist_record
    rm -f "$SB/ram/spawn"
    log "start: ${JAVA[*]}"
    inside "${JAVA[@]}" &
    local pid=$! cmd
    while kill -0 $pid 2>/dev/null; do
        sleep 1
        if [ -s "$SB/ram/spawn" ] && grep -q runraid.sh "$SB/ram/spawn"; then
            cmd=$(cat "$SB/ram/spawn"); rm -f "$SB/ram/spawn"
            log "RAID tool: $cmd"
            inside /bin/sh -c "$cmd"
        fi
    done
    wait $pid
    log "program ended, exit code $?"
}

if ! boot; then
    log "the setup CD is not in the drive: nothing to boot"
    exit 1
fi
while :; do
    run_program
    cmd=$(cat "$SB/ram/spawn" 2>/dev/null); rm -f "$SB/ram/spawn"
    log "spawn: ${cmd:-(none)}"
    case $cmd in
        *run.sh*) ;;
        *partRestart.sh*) inside /bin/sh -c "$cmd" ;;
        *reboot*)
            if ! boot; then
                log "reboot: no setup CD in the drive, the machine boots the installation partition"
                break
            fi ;;
        "" | *eject*) break ;;
        *) inside /bin/sh -c "$cmd" ;;
    esac
done
unmount_all
persist_record
log "machine off"
