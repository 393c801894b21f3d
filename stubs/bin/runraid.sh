#!/bin/sh
# Stand-in for the setup CD's RAID tool launcher /mnt/sraid/runraid.sh, as the setup sandbox
# (stubs/run/sandbox.sh) runs it when the setup program asks for it through the spawn file:
#   runraid.sh LANG                       the RAID configuration program: it makes the array a user
#                                         would make, one RAID-1 logical drive the size of the disk
#                                         on every RAID controller of sg_hw.ini without one
#   runraid.sh LANG -flashman -UNATTEND   the firmware update: FlashMan.log reports exit code 0
# Then it writes the done file (srdone) on the RAM drive the setup program waits for.
ram=/mnt/.ram state=/sandbox/state/raid
echo "$(date '+%F %T') $0 $*" >> /sandbox/log/tools.log
if [ "$2" = -flashman ]; then
    echo "FlashMan: all adapters are at the latest level." > $ram/FlashMan.log
    echo "Exit code = 0" >> $ram/FlashMan.log
else
    size=$(($(stat -L -c %s /dev/sda) / 1048576))
    srt=0 sre=1
    for a in $(sed -n 's/^Adapters=//p' $ram/sg_hw.ini | tr ',' ' '); do
        case $a in
            *SERVERAID_7T*) f=$state/srt$srt first=0; srt=$((srt + 1)) ;;
            *HOSTRAID*) f=$state/sre$sre first=1; sre=$((sre + 1)) ;;
            *) continue ;;
        esac
        [ -s "$f" ] || echo "$first RAID-1 $size" > "$f"
    done
fi
touch $ram/srdone
