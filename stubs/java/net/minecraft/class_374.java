// Stand-in for Minecraft's ToastManager (class_374): the target SystemToast.add names; the toast itself is printed.
package net.minecraft;

public class class_374 {
}
