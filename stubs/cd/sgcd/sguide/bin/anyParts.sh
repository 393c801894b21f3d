#!/bin/sh
# Stand-in for the setup CD's disk script anyParts.sh, as the setup sandbox
# (stubs/run/sandbox.sh) runs it: it acts on the disk /dev/sd<a,b,...> (disk 1 is /dev/sda, there
# the disk image file) with sfdisk, dosfstools and mtools. A failure is reported to the setup
# program by a line "CODE:MESSAGE anyParts.sh" in /tmp/diskerr.log.
# anyParts.sh: writes the partition tables of the disks to /tmp/npmFDPartsInfo in the listing
# form of "fdisk -l": a "Disk DEVICE: H heads, S sectors, C cylinders" line per disk and a line
# per partition.
fail() { echo "$1:$2 $(basename "$0")" >> /tmp/diskerr.log; exit 1; }
disk() { echo "/dev/sd$(echo "$1" | tr 123456789 abcdefghi)"; }
export MTOOLS_SKIP_CHECK=1
for d in /dev/sd[a-z]; do
    [ -e "$d" ] || continue
    echo "Disk $d: 255 heads, 63 sectors, $(($(stat -L -c %s "$d") / 8225280)) cylinders"
    sfdisk -d "$d" 2>/dev/null | sed -n 's#^\(/dev/[^ ]*\) : start= *\([0-9]*\), size= *\([0-9]*\), type=\([0-9a-f]*\)\(.*\)#\1 \2 \3 \4\5#p' \
        | while read -r dev start size type flags; do
            case $flags in *bootable*) boot='*' ;; *) boot=' ' ;; esac
            echo "$dev $boot $start $((start + size - 1)) $((size / 2)) $type"
        done
done > /tmp/npmFDPartsInfo
