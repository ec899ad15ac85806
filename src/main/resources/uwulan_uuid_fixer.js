// Forge runs this as ServerLoginNetHandler loads: getOfflineProfile returns through UUIDFixer.
var PROFILE = 'Lcom/mojang/authlib/GameProfile;';

function initializeCoreMod() {
    return {
        'uwulan_uuid_fixer': {
            'target': {
                'type': 'METHOD',
                'class': 'net.minecraft.network.login.ServerLoginNetHandler',
                'methodName': 'func_152506_a',
                'methodDesc': '(' + PROFILE + ')' + PROFILE
            },
            'transformer': function (method) {
                var Opcodes = Java.type('org.objectweb.asm.Opcodes');
                var MethodInsnNode = Java.type('org.objectweb.asm.tree.MethodInsnNode');
                var instructions = method.instructions.toArray();
                for (var i = 0; i < instructions.length; i++) {
                    if (instructions[i].getOpcode() === Opcodes.ARETURN) {
                        method.instructions.insertBefore(instructions[i], new MethodInsnNode(Opcodes.INVOKESTATIC,
                            'com/uu/uwulan/UUIDFixer', 'fixOfflineProfile', '(' + PROFILE + ')' + PROFILE, false));
                    }
                }
                return method;
            }
        }
    };
}
