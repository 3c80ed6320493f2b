#!/usr/bin/perl
# keep the first enum/flag <attr> definition (in -S order); later ones become bare references inside
# <declare-styleable> or are dropped at top level. The first dir (the app's res) is only read.
use strict; my %seen; my $first = 1;
my $def = qr{<attr\b[^>]*?\bname="([^"]+)"[^>]*?(?<!/)>.*?</attr>}s;
for my $dir (grep { length } @ARGV) {
  for my $f (glob("$dir/values*/*.xml")) {
    open(my $h, '<', $f) or next; local $/; my $s = <$h>; close $h; my $o = $s;
    $s =~ s{(<declare-styleable\b.*?</declare-styleable>)|$def}{
      if (defined $1) { my $b = $1; $b =~ s{$def}{ $seen{$1}++ ? qq(<attr name="$1"/>) : $& }ge; $b }
      else { $seen{$2}++ ? '' : $& } }gse;
    if (!$first && $s ne $o) { open($h, '>', $f) or die $f; print $h $s; close $h; }
  }
  $first = 0;
}
